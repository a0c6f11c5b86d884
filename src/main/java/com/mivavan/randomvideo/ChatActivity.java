package com.mivavan.randomvideo;

import android.core.support.ads.AdManager;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatActivity extends AdActivity {
    String[] botReplies = new String[]{StringDecoder.decode(""),  StringDecoder.decode(""),  StringDecoder.decode(""), StringDecoder.decode(""),  StringDecoder.decode(""),  StringDecoder.decode(""),};

    int[] avatarIds = new int[]{R.mipmap.avatar_0, R.mipmap.avatar_1, R.mipmap.avatar_2, R.mipmap.avatar_3, R.mipmap.avatar_4, R.mipmap.avatar_5, R.mipmap.avatar_6, R.mipmap.avatar_7, R.mipmap.avatar_8, R.mipmap.avatar_9};

    String[] botNames = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),  StringDecoder.decode(""),  StringDecoder.decode(""),  StringDecoder.decode(""), StringDecoder.decode(""),  StringDecoder.decode(""),  StringDecoder.decode("")};

    private ItemAdapter messageAdapter;

    private EditText messageInput;

    private View loadingView;

    private boolean fromUser;

    int replyIndex = 0;

    private void scheduleBotReply() {
        fromUser = false;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (replyIndex >= 5) {
                    messageAdapter.addMessage(new RowItem(fromUser, botReplies[replyIndex]));
                } else {
                    messageAdapter.addMessage(new RowItem(fromUser, botReplies[replyIndex]));
                    replyIndex++;
                }

                loadingView.setEnabled(true);
                loadingView.setVisibility(View.INVISIBLE);
            }
        }, 3000);
    }

    private boolean sendMessage() {
        fromUser = true;
        messageAdapter.addMessage(new RowItem(true, messageInput.getText().toString()));
        messageInput.setText("");
        scheduleBotReply();
        loadingView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        TextView usernameTextView = findViewById(R.id.tvPartnerName);
        loadingView = findViewById(R.id.progress);
        CircleImageView avatarView = findViewById(R.id.tvAvatar);
        ImageView sendButton = findViewById(R.id.btnSend);
        messageInput = findViewById(R.id.editText);
        int chatbotId = getIntent().getIntExtra("", 0);
        usernameTextView.setText(botNames[chatbotId]);
        avatarView.setImageResource(avatarIds[chatbotId]);
        final ListView messageListView = findViewById(R.id.listMessage);
        messageAdapter = new ItemAdapter(this, R.layout.row_chat_text_message_right);
        messageListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        messageListView.setAdapter(messageAdapter);
        messageAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                messageListView.setSelection(messageListView.getCount() - 1);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageInput.getText().toString().isEmpty()) {
                    Toast.makeText(v.getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                    return;
                }

                sendMessage();
                loadingView.setEnabled(false);
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AdSettings.isAdsEnabled()) {
            AdManager.getInstance().showDefaultAd();
        }
    }
}
