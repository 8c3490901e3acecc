/*
 * Lists the users stored locally for the signed-in account, looked up by the "user_name"
 * preference. The screen runs in one of two modes, set by the "show_current_user" intent extra. In
 * health-info mode a tapped row opens the detail screen. In picker mode a tapped row is returned
 * to the caller and the screen finishes. AddUserPresenter sets the toolbar for the mode and sends
 * delete requests; a successful delete comes back through deletePersonSuccess, which removes the
 * local record. New users are added on the detail screen, and on its RESULT_OK the list is read
 * again.
 */
package com.zalvonex.handcameral.feature.addUser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sxt.mycustomlib.recyleAdapter.BaseQuickAdapter;
import com.zalvonex.baselibrary.component.utils.PreferenceUtils;
import com.zalvonex.handcameral.AppConstants;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpActivity;
import com.zalvonex.handcameral.feature.addUser.adapter.HasAddedUsersAdapter;
import com.zalvonex.handcameral.feature.addUser.presenter.AddUserPresenter;
import com.zalvonex.handcameral.feature.addUser.view.IAddUserView;
import com.zalvonex.handcameral.gen.model.UserLog;
import com.zalvonex.handcameral.gen.service.UserLogService;
import com.zalvonex.handcameral.view.FullyLinearLayoutManager;
import com.zalvonex.handcameral.view.SlideRecyclerView;

import java.util.List;

/**
 * Opened through ARouter at this path. Callers can pass "show_current_user" and "current_user_aa"
 * as extras.
 */
@Route(path = "/feature/add_user")
public class SelectUserActivity extends BaseMvpActivity<IAddUserView, AddUserPresenter> implements IAddUserView {

    /**
     * Filled by SelectUserActivity_ViewBinding from has_added_users_rv. closeMenu is called on it
     * after each delete.
     */
    @BindView(R.id.has_added_users_rv)
    SlideRecyclerView mHasAddedRv;

    UserLog mUserResponse;
    /**
     * True only when the caller passes "show_current_user" as true. It decides the toolbar title,
     * which request code the add button uses and what a row tap does.
     */
    boolean mFromMyInfo;

    /**
     * Created on the first getAllPerson call. Later reloads reuse it, so the layout manager and
     * divider are attached to the RecyclerView only once; building it again on each reload would
     * stack another divider every time.
     */
    HasAddedUsersAdapter mHasAddedUserAdapter;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_select_user;
    }

    @Override
    public AddUserPresenter createPresenter() {
        return new AddUserPresenter();
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        getPresenter().initialize();
        // The toolbar must exist before selectShowCurrUser, because that call comes back into
        // showCurrentUser or showAddUser, which set the title and the right text button.
        provideToolbar();
        getToolbarHelper().setBgEnableBack(this);
        if (getIntent() != null) {
            // A missing extra gives false, so the screen opens in picker mode by default.
            mFromMyInfo = getIntent().getBooleanExtra("show_current_user", false);
            mUserResponse = (UserLog) getIntent().getSerializableExtra("current_user_aa");
        }
        getPresenter().selectShowCurrUser(mFromMyInfo);
        // First load of the list, done after mFromMyInfo is set, because the row-tap listener
        // reads that flag.
        getHasAddedUser();
    }

    @Override
    protected void dealClickAction(View view) {
        // The right text button is wired to this handler in showCurrentUser and showAddUser. Both
        // branches open the detail screen in add mode and differ only in the request code.
        if (view.getId() == R.id.toolbar_right_text_btn) {
            if (!mFromMyInfo) {
                ARouter.getInstance().build("/feature/add_user_detail").withBoolean("show_current_user", false).navigation(this, AppConstants.REQUEST_CODE_ADD_USER_THIRD);
            } else {
                ARouter.getInstance().build("/feature/add_user_detail").withBoolean("show_current_user", false).navigation(this, AppConstants.REQUEST_CODE_ADD_USER);
            }
        }
    }

    private void getHasAddedUser() {
        getAllPerson(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload, and either request code reloads the same list. A
        // cancelled detail screen leaves the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_ADD_USER) {
                getAllPerson(null);
            } else if (requestCode == AppConstants.REQUEST_CODE_ADD_USER_THIRD) {
                getAllPerson(null);
            }
        }
    }

    /**
     * The form setters below come from IAddUserView and do nothing here, because this screen has
     * no form fields to fill.
     */
    @Override
    public void setHeight(String height) {

    }

    @Override
    public void setWeight(String weight) {

    }

    @Override
    public void setDate(String date) {

    }

    @Override
    public void setDis(String dis) {

    }

    @Override
    public void setLeftVision(String leftVision) {

    }

    @Override
    public void setRightVision(String rightVision) {

    }

    @Override
    public void setBlood(String blood) {

    }

    @Override
    public void setHypen(String hypen) {

    }

    @Override
    public void setDepart(String department) {

    }

    @Override
    public void setTime(String time) {

    }

    @Override
    public void showCurrentUser() {
        // Toolbar for health-info mode, chosen by selectShowCurrUser when mFromMyInfo is true.
        getToolbarHelper().setTitle(getResources().getString(R.string.info_health));
        getToolbarHelper().initToolbarRightTextBtn(R.string.add, this);
        getToolbarHelper().setRightTextBtnColor(this, R.color.blue_border);
    }

    @Override
    public void showAddUser() {
        // Toolbar for picker mode. It has the same add button as health-info mode but a different
        // title.
        getToolbarHelper().setTitle(getResources().getString(R.string.select_user));
        getToolbarHelper().initToolbarRightTextBtn(R.string.add, this);
        getToolbarHelper().setRightTextBtnColor(this, R.color.blue_border);
    }

    @Override
    public void addSuccess(AddPersonResponse addPersonResponse) {

    }

    @Override
    public void getAllPerson(List<PersonRequest> data) {
        // The list is always read from the local database; the argument is ignored.
        List<UserLog> userList = UserLogService.getInstance().getUserInfoLogByPhoneNumber(PreferenceUtils.getString("user_name"));
        // The first call builds the adapter with a vertical list and a custom divider. Later calls
        // only hand the freshly read list to the existing adapter.
        if (mHasAddedUserAdapter == null) {
            mHasAddedUserAdapter = new HasAddedUsersAdapter(R.layout.rv_has_added_user_item, userList);
            FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
            mHasAddedRv.setLayoutManager(manager);
            DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            divider.setDrawable(getResources().getDrawable(R.drawable.divider));
            mHasAddedRv.addItemDecoration(divider);
            mHasAddedRv.setAdapter(mHasAddedUserAdapter);
        } else {
            mHasAddedUserAdapter.setNewData(userList);
            mHasAddedUserAdapter.notifyDataSetChanged();
        }

        // Both listeners are set again on every call, so the anonymous classes capture the
        // userList just read. A listener left from an earlier call would index the old list.
        mHasAddedUserAdapter.setButtonOnclick(new HasAddedUsersAdapter.ButtonInterface() {
            @Override
            public void onclick(View view, int position) {
                // The personId is read before the row is removed, because after removal the same
                // position points at the next user. The server request is sent first. The database
                // record is dropped only when the server answers with code 200 (see
                // deletePersonSuccess), but the row leaves the list right away.
                getPresenter().deletePerson(userList.get(position).personId);
                userList.remove(position);
                mHasAddedUserAdapter.notifyDataSetChanged();
                mHasAddedRv.closeMenu();
            }
        });

        mHasAddedUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In health-info mode the tapped user goes to the detail screen with
                // "show_current_user" set to true. The list is reloaded when that screen returns
                // RESULT_OK under REQUEST_CODE_ADD_USER.
                if (mFromMyInfo) {
                    ARouter.getInstance()
                            .build("/feature/add_user_detail")
                            .withSerializable("current_user_aa", userList.get(position))
                            .withBoolean("show_current_user", true)
                            .navigation(SelectUserActivity.this, AppConstants.REQUEST_CODE_ADD_USER);
                } else {
                    Intent intent = new Intent();
                    // The caller reads the chosen user under "add_use". UserLog is passed through the
                    // intent as a Serializable.
                    intent.putExtra("add_use", userList.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void deletePersonSuccess(String personId) {
        // Reached from AddUserPresenter.deletePerson only after the server answers with code 200.
        // The row has already left the list by then.
        UserLogService.getInstance().deleteByPersonId(personId);
    }
}
