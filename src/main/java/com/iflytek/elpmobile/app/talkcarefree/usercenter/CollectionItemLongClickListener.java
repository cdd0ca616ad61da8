/*
 * Opens a confirmation dialog when a row of the favourites list is long-pressed. Its positive
 * button hands the pressed position to DeleteConfirmListener, which starts the delete, and its
 * negative button only closes the dialog.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class CollectionItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final CollectionNewsFragment owner;

    CollectionItemLongClickListener(CollectionNewsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent,
                                   View view,
                                   int position, long id) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner.context).setTitle("温馨提示").
                setMessage("\u60a8\u786e\u5b9a\u5220\u9664\u8be5\u6761\u6536\u85cf\uff1f").
                setPositiveButton("确定", new DeleteConfirmListener(this, position)).
                setNegativeButton("取消", new CancelClickListener(this));
        alertDialogBuilder.create().show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

}
