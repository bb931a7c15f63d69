/*
 * Runs a chat screen that shows past messages from a local table, sends typed text to a chat
 * service and polls that service for new messages. Sent text is added to the in-memory list as
 * UserType.OTHER and saved to the OldChat table with the user's mobile number. Replies and polled
 * messages are added as UserType.SELF and are not saved. A Handler runnable fetches new messages
 * and re-posts itself every intervalRequired milliseconds, and the lifecycle methods remove it
 * when the screen leaves the foreground. All message sources append to one ArrayList that backs
 * the ChatListAdapter.
 */
package com.calmelix.dashboard;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.norvalia.AsyncLib.AsynctaskChat;
import com.norvalia.AsyncLib.AsynctaskOldChat;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TrnChatGeSe;
import com.norvalia.HelperLib.DatabaseHelper;
import com.norvalia.InterfaceLib.TrnChatCallback;
import com.norvalia.InterfaceLib.callback;
import com.norvalia.location.LocationPermissionActivity;
import com.norvalia.model.ChatMessage;
import com.norvalia.model.Status;
import com.norvalia.model.UserType;
import com.crashlytics.android.Crashlytics;
import com.calmelix.CrashingReport.ExceptionHandler;
import com.calmelix.R;
import com.calmelix.adapter.ChatListAdapter;
import com.calmelix.widget.SizeNotifierRelativeLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

public class Chat_main_Activity extends LocationPermissionActivity implements
		SizeNotifierRelativeLayout.SizeNotifierRelativeLayoutDelegate {

	private EditText chatEditText1;
	private ListView chatListView;
	private ImageView enterChatView1;
	DatabaseHelper ChatDb;
	private ArrayList<ChatMessage> chatMessages;
	private ChatListAdapter listAdapter;
	BaseActivity ba;

	ScheduledExecutorService service;
	Timer timer;

	/**
	 * Parsed once when the activity object is created and used as the postDelayed delay in
	 * milliseconds. A non-numeric value throws NumberFormatException during construction. Example:
	 * "10000" polls every ten seconds.
	 */
	long intervalRequired=Long.parseLong(ResponseString.getchatTimeInterval());
	Handler handler = new Handler();

	TimerTask doAsynchronousTask;

	@Override
	 protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_main);
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
		}
		getSupportActionBar().setTitle(ResponseString.getChatTitle());

		ChatDb = new DatabaseHelper(this);
		ba = new BaseActivity();

		// Stores the status bar height in a static field on AndroidUtilities, where any code
		// reading that field sees it.
		AndroidUtilities.statusBarHeight = getStatusBarHeight();

		chatMessages = new ArrayList<>();

		chatListView = (ListView) findViewById(R.id.chat_list_view);
		chatEditText1 = (EditText) findViewById(R.id.chat_edit_text1);
		enterChatView1 = (ImageView) findViewById(R.id.enter_chat1);

		// History is loaded into chatMessages before the list is handed to the adapter, so the
		// first layout pass already shows it.
		oldMessageLoad();
		listAdapter = new ChatListAdapter(chatMessages, this);
		chatListView.setAdapter(listAdapter);

		chatEditText1.setOnKeyListener(keyListener);
		enterChatView1.setOnClickListener(clickListener);
		chatEditText1.addTextChangedListener(watcher1);

		((SizeNotifierRelativeLayout) findViewById(R.id.chat_layout)).delegate = this;

		// starts polling GetWhatsAppMessages at the configured interval
		handler.post(timedTask);
	}

	/**
	 * Enter on key-down sends the field's text, clears the field and returns true to consume the
	 * key so the EditText does not also handle it. Every other key or action returns false and
	 * keeps its default behaviour.
	 */
	private View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					EditText editText = (EditText) v;
					if (v == chatEditText1) {
						sendMessage(editText.getText().toString(), UserType.OTHER);
					}

					chatEditText1.setText("");

					return true;
				}
			}
			return false;
		}
	};

	/**
	 * The send icon sends and then always clears the field; sendMessage ignores blank text, so
	 * tapping with only spaces just empties the box.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == enterChatView1) {
				sendMessage(chatEditText1.getText().toString(), UserType.OTHER);
			}

			chatEditText1.setText("");
		}
	};

	/**
	 * afterTextChanged runs after onTextChanged and sets the final icon: empty text shows
	 * ic_chat_send, and any text, for example "h", shows ic_chat_send_active.
	 */
	private final TextWatcher watcher1 = new TextWatcher()
	{
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

			if (!chatEditText1.getText().toString().equals(""))
			{
				enterChatView1.setImageResource(R.drawable.ic_chat_send);
				return;
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		public void afterTextChanged(Editable s)
		{

			if (s.length() == 0)
			{
				enterChatView1.setImageResource(R.drawable.ic_chat_send);
			}
			else
			{
				enterChatView1.setImageResource(R.drawable.ic_chat_send_active);
			}
		}
	};

	/**
	 * Each run starts one GetWhatsAppMessages request and then schedules itself again after
	 * intervalRequired, even when starting the request threw, so polling continues until the
	 * callbacks are removed.
	 */
	final Runnable timedTask = new Runnable()
	{

		@Override
		public void run() {

			try {
				com.norvalia.InterfaceLib.TrnChatCallback callbackListener = new TrnChatCallback() {
					@Override
					public void run(ArrayList<TrnChatGeSe> messages) {
						try {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {

									// Every returned message becomes a SELF message timed by its
									// parsed MsgDate and is appended in the order received;
									// nothing here is written to the database.
									for(int i = 0; i < messages.size(); i++){
										TrnChatGeSe message = messages.get(i);

										ChatMessage chatMessage = new ChatMessage();

										final long time = BasePage.convertDateTime(message.getMsgDate()).getTime();
										chatMessage.setMessageText(message.getMsg());
										chatMessage.setUserType(UserType.SELF);
										chatMessage.setMessageTime(time);
										chatMessages.add(chatMessage);

										if (listAdapter != null)
											listAdapter.notifyDataSetChanged();
									}
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											listAdapter.notifyDataSetChanged();
										}
									});

								}
							});

						} catch (Exception e) {
							e.printStackTrace();
							Crashlytics.logException(e);
						}
					}
				};

				String MSGIDV="MSGID";
				String MSGTEXTV="MSGTEXT";
				String MSGDATEV="MSGDATE";

				new AsynctaskOldChat(Chat_main_Activity.this, callbackListener, MSGIDV, MSGTEXTV, MSGDATEV).onPreExecute("GetWhatsAppMessages");

			}
			catch (Exception e) {
				e.printStackTrace();
				Crashlytics.logException(e);
			}
			handler.postDelayed(timedTask, intervalRequired);
		}
	};

	/**
	 * Blank or whitespace-only text is dropped. Otherwise the message is added as SENT with the
	 * current time, saved under the current mobile number with type OTHER and a BasePage
	 * timestamp, and then sent to the service. A failure there is reported and the crash handler
	 * is installed again.
	 */
	private void sendMessage(String text, UserType userType) {
		if (text.trim().length() == 0)
			return;

		ChatMessage chatMessage = new ChatMessage();

		chatMessage.setMessageStatus(Status.SENT);
		chatMessage.setMessageText(text);
		chatMessage.setUserType(userType);
		final long time = new Date().getTime();
		chatMessage.setMessageTime(time);
		chatMessages.add(chatMessage);

		ChatDb.saveChat(DatabaseHelper.sqtable_OldChat, ResponseString.getMobno(), UserType.OTHER.toString(), text, BasePage.getDateTime());

		try {
			ChatWebServiceCall(text);

		} catch (Exception e) {
			e.printStackTrace();
			Crashlytics.logException(e);
			Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(Chat_main_Activity.this));
		}
	}

	/**
	 * getIdentifier returns 0 when the platform has no status_bar_height dimension, so the height
	 * falls back to 0.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Removing first keeps a single polling chain. The post from onCreate may still be queued
		// when onResume runs; without removal both would run and each would keep re-posting
		// itself.
		handler.removeCallbacks(timedTask);
		handler.post(timedTask);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		BasePage.closeProgressDialog();
		// Pending polls are dropped when the screen is paused; onStop and onDestroy repeat the
		// removal, which has no effect when nothing is queued.
		if(handler!=null)handler.removeCallbacks(timedTask);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(handler!=null)handler.removeCallbacks(timedTask);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(handler!=null)handler.removeCallbacks(timedTask);
	}

	@Override
	public void onSizeChanged(int height) {

	}

	@Override
	public void onBackPressed()
	{
		// super finishes this activity, then HomePage is started with FLAG_ACTIVITY_CLEAR_TOP, so
		// an existing HomePage in the task is reused and the activities above it are cleared.
		super.onBackPressed();
		Intent i = new Intent(this,HomePage.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}

	//load old data
	public void oldMessageLoad()
	{
		Cursor cursor = null;
		cursor = ChatDb.getRecordList(DatabaseHelper.sqtable_OldChat);
		if(cursor != null)
		{
			try
			{
				if(cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					do {
						String M_mobileno = cursor.getString(cursor.getColumnIndex("MobileNumber"));
						String M_userType = cursor.getString(cursor.getColumnIndex("UserType"));
						String M_message = cursor.getString(cursor.getColumnIndex("Message"));
						String M_msgtime = cursor.getString(cursor.getColumnIndex("MsgTime"));

						// Only rows whose MobileNumber equals the current user's number are shown,
						// so history saved under another number stays hidden. Reloaded rows are
						// marked DELIVERED, and their UserType text must match a UserType constant
						// because valueOf throws otherwise.
						if(M_mobileno.equals(ResponseString.getMobno()))
						{
							ChatMessage chatMessage = new ChatMessage();

							chatMessage.setMessageStatus(Status.DELIVERED);
							chatMessage.setMessageText(M_message);
							chatMessage.setUserType(UserType.valueOf(M_userType));
							chatMessage.setMessageTime(BasePage.convertDateTime(M_msgtime).getTime());

							chatMessages.add(chatMessage);
						}
					} while (cursor.moveToNext());
				}
			}
			catch (NumberFormatException e)
			{
				// A NumberFormatException ends loading and keeps the rows already added; other
				// exceptions propagate, and the finally block closes the cursor in every case.
				System.out.println("NumberFormatException: " + e.getMessage());
			}
			finally
			{
				cursor.close();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater1 = getMenuInflater();
		inflater1.inflate(R.menu.menu_clearchat, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);
		// Handle presses on the action bar items
		if (item.getItemId() ==  R.id.action_clearchat) {
			// Clearing asks for confirmation first; choosing no does nothing.
			new AlertDialog.Builder(this)
					.setTitle(R.string.app_name)
					.setMessage("Do you want to clear chat?")
					.setNegativeButton(android.R.string.no, null)
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							overridePendingTransition(com.norvalia.R.anim.pull_in_left, com.norvalia.R.anim.push_out_right);
							clearChat();
						}
					}).create().show();
		}   else if (item.getItemId() ==  R.id.action_signout)
		{
			// Sign-out is not performed here: a local "drawer_menu" broadcast carrying the logout
			// label is sent for any registered receiver to handle.
			Intent intent = new Intent("drawer_menu");
			intent.putExtra("menu_name", getResources().getString(com.norvalia.R.string.btn_logout));
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

		}
		else if (item.getItemId() ==  R.id.action_help)
		{
			// Help sends the literal text "formats" to the service; it is not added to the list or
			// saved, but the reply is shown like any other.
			ChatWebServiceCall("formats");
		}

		return true;
	}

	protected void clearChat()
	{
		// Empties the in-memory list and refreshes the view before calling deleteData for the
		// OldChat table.
		chatMessages.clear();
		listAdapter.notifyDataSetChanged();
		ChatDb.deleteData(DatabaseHelper.sqtable_OldChat);
	}

	protected void ChatWebServiceCall(String msg)
	{
		// Without a connection only a toast is shown; text already added and saved by sendMessage
		// stays in place.
		if (BaseActivity.isInternetConnected(Chat_main_Activity.this)) {
			com.norvalia.InterfaceLib.callback callbackListener = new callback() {
				@Override
				public void run(String result) {
					// The reply text comes from ResponseString.getStmsg() and is stamped with the
					// device time when the callback runs, not a server time.
					ChatMessage chatMessage = new ChatMessage();

					chatMessage.setMessageText(ResponseString.getStmsg());
					chatMessage.setUserType(UserType.SELF);
					final long time = new Date().getTime();
					chatMessage.setMessageTime(time);
					chatMessages.add(chatMessage);

					if (listAdapter != null){
						listAdapter.notifyDataSetChanged();
					}

					// The adapter is notified directly and again through runOnUiThread, so a
					// refresh also reaches the main thread whichever thread runs the callback.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listAdapter.notifyDataSetChanged();
						}
					});
				}
			};

			String MsgV = msg;

			new AsynctaskChat(Chat_main_Activity.this, callbackListener, MsgV).onPreExecute("WhatsAppRequest");

		} else {
			BasePage.toastValidationMessage(Chat_main_Activity.this, getResources().getString(com.norvalia.R.string.checkinternet), com.norvalia.R.drawable.ic_error);
		}
	}

}
