/*
 * Runs when a delete is confirmed. It stores the pressed row as the fragment's selectedNews and
 * sends a delete request, whose reply comes back to the fragment's onSuccess or onFailure.
 */
package com.iflytek.elpmobile.app.talkcarefree.usercenter;

import android.content.DialogInterface;

import com.iflytek.elpmobile.logicmodule.talkcarefree.diector.Diector;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.NewsInfo;
import com.iflytek.elpmobile.utils.http.HttpCallback;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final CollectionItemLongClickListener owner;
    private final int position;

    DeleteConfirmListener(CollectionItemLongClickListener longClickListener, int position) {
        this.owner = longClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // position is a list position. getItem gives null for a position outside the rows, such as
        // the footer at index getCount().
        owner.owner.selectedNews = (NewsInfo) owner.owner.adapter.getItem(position);
        // While this request is pending, a non-null request also makes loadNews skip.
        owner.owner.request = new HttpCallback();
        Diector.getInstance().setCollectionUrl(owner.owner.pageOffset);
        owner.owner.request.setListener(owner.owner);
        owner.owner.helper.httpDeleteNews(owner.owner.request, owner.owner.selectedNews);
        dialog.dismiss();
    }

}
