/*
 * Lists language titles and shows a check mark on the one row whose index matches the stored
 * selection. Changing the index through setmSelectedPosition does not redraw rows, so callers
 * follow it with notifyDataSetChanged, as ChangeLanguageActivity does.
 */
package com.zalvonex.handcameral.feature.info;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.sxt.mycustomlib.recyleAdapter.BaseQuickAdapter;
import com.sxt.mycustomlib.recyleAdapter.BaseViewHolder;
import com.zalvonex.handcameral.R;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Index of the checked row. -1, or any index that matches no row, leaves every row unchecked.
     */
    private int mSelectedPosition;

    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    public void setmSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;

    }

    /**
     * @param layoutResId      The layout resource id of each item.
     * @param data             The language titles to show.
     * @param selectedPosition The position marked as selected.
     */
    public LanguageAdapter(int layoutResId, @Nullable List<String> data, int selectedPosition) {
        super(layoutResId, data);
        mSelectedPosition = selectedPosition;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        helper.setText(R.id.language_title, item);

        ImageView selectImageView = helper.getView(R.id.language_check);

        // Example: with mSelectedPosition 1, row 1 shows the check while rows 0 and 2 hide it with
        // GONE, which also removes its space. Rows are reused, so both branches must set the
        // visibility.
        if(mSelectedPosition == position){
            selectImageView.setVisibility(View.VISIBLE);
        }else{
            selectImageView.setVisibility(View.GONE);
        }

    }
}
