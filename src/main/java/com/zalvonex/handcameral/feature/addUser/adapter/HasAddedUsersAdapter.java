/*
 * Draws each UserLog as a row showing its name, with a fixed suffix added for the owner, and "ID："
 * followed by personCardId. Taps on a row's delete view are forwarded, with that row's position,
 * to the single registered ButtonInterface. SelectUserActivity registers this callback to delete
 * the user.
 */
package com.zalvonex.handcameral.feature.addUser.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.sxt.mycustomlib.recyleAdapter.BaseQuickAdapter;
import com.sxt.mycustomlib.recyleAdapter.BaseViewHolder;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.gen.model.UserLog;

import java.util.List;

public class HasAddedUsersAdapter extends BaseQuickAdapter<UserLog, BaseViewHolder> {

    /**
     * Null until setButtonOnclick is called. Delete taps before that are dropped by the null check
     * in the click listener.
     */
    private ButtonInterface buttonInterface;

    public HasAddedUsersAdapter(int layoutResId, @Nullable List<UserLog> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLog item, final int position) {
        if (item.isOwner){
            helper.setText(R.id.user_name_tv, item.name + "（自己）");
        }else {
            helper.setText(R.id.user_name_tv, item.name);
        }
        helper.setText(R.id.user_id_tv, "ID：" + item.personCardId);
        TextView delete = helper.getView(R.id.tv_delete);
        // Each bind puts a new listener on the delete view, replacing the old one. A recycled view
        // therefore never reports the position of the row it showed before.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonInterface != null) {
                    buttonInterface.onclick(v, position);
                }
            }
        });
    }

    public void setButtonOnclick(ButtonInterface buttonInterface) {
        this.buttonInterface = buttonInterface;
    }

    /**
     * Implemented by SelectUserActivity, which uses the position to index its current list.
     */
    public interface ButtonInterface {
        void onclick(View view, int position);
    }
}
