/*
 * Registers the navigation table for the "feature" group of screens. Its one method fills the
 * router's map with one entry per path. Each entry is a RouteMeta naming an activity, the path
 * itself, the group name "feature", an optional map of declared extra keys, the priority -1 and
 * the extra value Integer.MIN_VALUE. The app's root class maps the group name "feature" to this
 * class, and every path here begins with "/feature/" to match the group passed alongside it.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zalvonex.handcameral.feature.addUser.AddNewUserActivity;
import com.zalvonex.handcameral.feature.addUser.SelectUserActivity;
import com.zalvonex.handcameral.feature.connectEqipment.ConnectEquiActivity;
import com.zalvonex.handcameral.feature.diagnosis.CreateYandiImageActivity;
import com.zalvonex.handcameral.feature.diagnosis.RecordActivity;
import com.zalvonex.handcameral.feature.home.HomeActivity;
import com.zalvonex.handcameral.feature.info.AboutUsActivity;
import com.zalvonex.handcameral.feature.info.ChangeLanguageActivity;
import com.zalvonex.handcameral.feature.info.FeedBackActivity;
import com.zalvonex.handcameral.feature.info.SetHosActivity;
import com.zalvonex.handcameral.feature.info.SettingActivity;
import com.zalvonex.handcameral.feature.register.RegisterActivity;
import com.zalvonex.handcameral.feature.sign.SignActivity;
import com.zalvonex.handcameral.feature.web.WebActivity;

import java.util.Map;

public class ARouter$$Group$$feature implements IRouteGroup {
  /**
   * Each entry is keyed by its own path, so filling a map that already holds these keys replaces
   * those entries instead of adding duplicates, and the order of the puts has no effect on lookup.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Routes that take no extras pass null as the parameter map, so no extra keys are declared for
    // them.
    atlas.put("/feature/about_us", RouteMeta.build(RouteType.ACTIVITY, AboutUsActivity.class, "/feature/about_us", "feature", null, -1, Integer.MIN_VALUE));
    // Path names and class names do not line up here: "/feature/add_user" opens SelectUserActivity
    // while "/feature/add_user_detail" opens AddNewUserActivity, so callers should go by the path,
    // not the class name.
    atlas.put("/feature/add_user", RouteMeta.build(RouteType.ACTIVITY, SelectUserActivity.class, "/feature/add_user", "feature", null, -1, Integer.MIN_VALUE));
    atlas.put("/feature/add_user_detail", RouteMeta.build(RouteType.ACTIVITY, AddNewUserActivity.class, "/feature/add_user_detail", "feature", null, -1, Integer.MIN_VALUE));
    atlas.put("/feature/connect_equip", RouteMeta.build(RouteType.ACTIVITY, ConnectEquiActivity.class, "/feature/connect_equip", "feature", null, -1, Integer.MIN_VALUE));
    atlas.put("/feature/feedback", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/feature/feedback", "feature", null, -1, Integer.MIN_VALUE));
    atlas.put("/feature/home", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/feature/home", "feature", null, -1, Integer.MIN_VALUE));
    atlas.put("/feature/language", RouteMeta.build(RouteType.ACTIVITY, ChangeLanguageActivity.class, "/feature/language", "feature", null, -1, Integer.MIN_VALUE));
    atlas.put("/feature/record", RouteMeta.build(RouteType.ACTIVITY, RecordActivity.class, "/feature/record", "feature", null, -1, Integer.MIN_VALUE));
    // The anonymous HashMap subclass with an instance initializer declares one extra key,
    // "register_tag", with the type code 8.
    atlas.put("/feature/register", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/feature/register", "feature", new java.util.HashMap<String, Integer>(){{put("register_tag", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/feature/set_hos", RouteMeta.build(RouteType.ACTIVITY, SetHosActivity.class, "/feature/set_hos", "feature", null, -1, Integer.MIN_VALUE));
    atlas.put("/feature/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/feature/setting", "feature", null, -1, Integer.MIN_VALUE));
    atlas.put("/feature/sign", RouteMeta.build(RouteType.ACTIVITY, SignActivity.class, "/feature/sign", "feature", null, -1, Integer.MIN_VALUE));
    // Two extra keys are declared for this route, "web_title" and "web_url", both with the type
    // code 8.
    atlas.put("/feature/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/feature/web", "feature", new java.util.HashMap<String, Integer>(){{put("web_title", 8); put("web_url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/feature/yandi", RouteMeta.build(RouteType.ACTIVITY, CreateYandiImageActivity.class, "/feature/yandi", "feature", null, -1, Integer.MIN_VALUE));
  }
}
