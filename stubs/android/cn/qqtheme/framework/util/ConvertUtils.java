// Stand-in for AndroidPicker's cn.qqtheme.framework.util.ConvertUtils (AndroidPicker is not served
// by Maven Central): only the dp-to-pixel conversion the app calls.
package cn.qqtheme.framework.util;

import android.content.Context;
import android.util.TypedValue;

public class ConvertUtils {

    public static int toPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
