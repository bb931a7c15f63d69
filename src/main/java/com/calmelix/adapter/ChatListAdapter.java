/*
 * Shows ChatMessage entries as chat rows, using one layout for messages whose user type is SELF
 * and another for OTHER. The view type reported to the list is the UserType ordinal. As a result,
 * a recycled row handed back always came from the same layout, which lets getView cast its tag to
 * the matching holder. Each row shows the message text and its time, formatted with the shared
 * pattern.
 */
package com.calmelix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvalia.model.ChatMessage;
import com.norvalia.model.UserType;
import com.calmelix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ChatListAdapter extends BaseAdapter {

    private ArrayList<ChatMessage> chatMessages;
    private Context context;
    /**
     * The pattern gives day-month-year, then 24-hour time with seconds, in the device's default
     * locale. One instance is shared by every adapter.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());

    public ChatListAdapter(ArrayList<ChatMessage> chatMessages, Context context) {
        this.chatMessages = chatMessages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return chatMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return chatMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever messages are inserted or removed
        // before a row.
        return position;
    }
    @Override
    public int getViewTypeCount()
    {
        // type A, type B
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Rows are recycled only within the same type, so a convertView passed to getView has a
        // tag of the holder class for its own branch.
        return chatMessages.get(position).getUserType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChatMessage chatMessage = chatMessages.get(position);

        if (chatMessage.getUserType() == UserType.SELF) {

            ViewHolder1 holder1;

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Because no parent is given, the layout root's width and height attributes are
                // not applied as layout params.
                convertView = inflater.inflate(R.layout.chat_user1_item, null, false);
                holder1 = new ViewHolder1();
                holder1.messageTextView = (TextView) convertView.findViewById(R.id.message_text);

                holder1.timeTextView = (TextView) convertView.findViewById(R.id.time_text);
                convertView.setTag(holder1);
            } else {
                holder1 = (ViewHolder1) convertView.getTag();
            }

            holder1.messageTextView.setText(chatMessage.getMessageText());

            // The same formatter is used for both branches, so both sides show identical time
            // text.
            holder1.timeTextView.setText(SIMPLE_DATE_FORMAT.format(chatMessage.getMessageTime()));

            return convertView;

        } else if (chatMessage.getUserType() == UserType.OTHER) {
            ViewHolder2 holder2;

            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // Uses the second layout but the same view ids, so the holder lookup mirrors the
                // SELF branch.
                convertView = inflater.inflate(R.layout.chat_user2_item, null, false);
                holder2 = new ViewHolder2();
                holder2.messageTextView = (TextView) convertView.findViewById(R.id.message_text);

                holder2.timeTextView = (TextView) convertView.findViewById(R.id.time_text);
                convertView.setTag(holder2);
            } else {
                holder2 = (ViewHolder2) convertView.getTag();
            }

            holder2.messageTextView.setText(chatMessage.getMessageText());

            holder2.timeTextView.setText(SIMPLE_DATE_FORMAT.format(chatMessage.getMessageTime()));

            return convertView;

        }
        // Reached only for a user type other than SELF and OTHER, for which no row is built.
        return null;
    }

    private class ViewHolder1 {
        public TextView messageTextView;
        public TextView timeTextView;
    }
    private class ViewHolder2 {
        public TextView messageTextView;
        public TextView timeTextView;
    }

}
