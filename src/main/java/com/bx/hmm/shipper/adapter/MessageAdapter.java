/*
 * Holds messages in a list that starts empty and turns each one into a ui_message_item row showing
 * its text and display time. Items are added in bulk or one at a time at a chosen position.
 * Nothing here calls notifyDataSetChanged, so callers must refresh after adding.
 */
package com.bx.hmm.shipper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bx.hmm.shipper.R;
import com.bx.hmm.shipper.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<MessageEntity> messages;

    public MessageAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        messages = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Appends after the existing messages, keeping the order of the given list.
     */
    public void addMessages(List<MessageEntity> items) {
        messages.addAll(items);
    }

    /**
     * A negative index appends to the end, and 0 puts the item first, for example to show the
     * newest message on top. An index larger than the current size makes List.add throw
     * IndexOutOfBoundsException.
     */
    public void addMessage(int index, MessageEntity item) {
        if (index >= 0) {
            messages.add(index, item);
        } else {
            messages.add(item);
        }
    }

    /**
     * Both texts are overwritten on every call, so a recycled row shows only the current message.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MessageEntity message = messages.get(i);

        if (view == null) {
            view = View.inflate(context, R.layout.ui_message_item, null);
        }

        TextView txtMessage = (TextView) view.findViewById(R.id.txtMessage);
        TextView txtMessageTime = (TextView) view.findViewById(R.id.txtMessageTime);
        txtMessage.setText(message.getMessage());
        txtMessageTime.setText(message.getDisplayTime());
        return view;
    }
}
