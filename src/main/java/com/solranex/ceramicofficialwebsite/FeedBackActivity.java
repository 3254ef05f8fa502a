/*
 * Shows the user's feedback history as a chat-style list and lets them send new feedback either as
 * typed text or as a hold-to-talk MP3 recording. getData loads the list through Retrofit, and
 * toupContent posts a submission as a multipart xUtils request and reloads the list when it
 * succeeds. Recording follows the talk button's touch events: start creates the recorder, shows a
 * level dialog and launches a polling thread. That thread advances recordTime and voiceValue and
 * posts messages to a main-thread Handler, and stop or the time limit ends the recording. The
 * recording state and the preview MediaPlayer are static fields, so every instance of the activity
 * shares them.
 */
package com.solranex.ceramicofficialwebsite;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.solranex.ceramicofficialwebsite.api.CommonApi;
import com.solranex.ceramicofficialwebsite.base.BaseActivity;
import com.solranex.ceramicofficialwebsite.base.BaseApplication;
import com.solranex.ceramicofficialwebsite.beans.FeedBack;
import com.solranex.ceramicofficialwebsite.utils.CustomToast;
import com.solranex.ceramicofficialwebsite.utils.DisplayUtils;
import com.solranex.ceramicofficialwebsite.utils.Timber;
import com.solranex.ceramicofficialwebsite.widget.MMediaPlayer;
import com.czt.mp3recorder.MP3Recorder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FeedBackActivity extends BaseActivity {

    private ImageView imgYuYin;
    private EditText editWenZi;
    private TextView txtTalk;
    private TextView txtSend;
    private boolean iswenzi = true;

    /**
     * Set by FeedBackActivity_MembersInjector; it must be assigned before getData runs.
     */
    @Inject
    public Retrofit retrofit;

    /**
     * Player for previewing the fresh recording in the tishi dialog; stopplay and onDestroy
     * release it and set it to null.
     */
    private static MediaPlayer media = null;
    private static boolean playState = false; // true:播放中 false:未播放
    private static String FileName = null;
    /**
     * Seconds after which the polling thread ends the recording by itself; the check skips the
     * limit when this is 0.
     */
    private static int MAX_TIME = 60;
    private static int RECORD_ING = 0X001;
    private static int RECORD_ED = 0X002;
    /**
     * Starts at 0, which equals neither RECORD_ING nor RECORD_ED, so the first start() call passes
     * its guard.
     */
    private static int RECORD_STATE = 0;//录音的状态
    /**
     * Written only by the polling thread, in steps of 0.2 every 200 ms.
     */
    private static float recordTime = 0.0f;//录音的时间
    /**
     * Written by the polling thread and read on the main thread by setDialogImage.
     */
    private static double voiceValue = 0.0;//麦克风获取的音量值
    private Dialog dialog;
    private ImageView dialog_image;
    private ListView listviewYuYin;
    private MyAdapter adapter;
    /**
     * The list behind the adapter; getData clears and refills this same instance.
     */
    private List<FeedBack.DataBean> fankuis = new ArrayList<>();
    private Thread timeThread;
    /**
     * Whole seconds recorded, truncated from recordTime on each tick; used to reject short clips
     * and sent as the duration.
     */
    private int result;

    private MP3Recorder mp3Recorder;
    /**
     * Target of the recording, later attached to the upload from tishi.
     */
    private File file;
    private MMediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        BaseApplication.instance.addActivity(this);
        // Injection has to happen before initView, because initView calls getData, which
        // dereferences retrofit.
        BaseApplication.instance.component().inject(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText(R.string.feedback);
        imgYuYin = (ImageView) findViewById(R.id.img_yuyin);
        editWenZi = (EditText) findViewById(R.id.et_content);

        txtTalk = (TextView) findViewById(R.id.tv_anzhushuohua);
        txtSend = (TextView) findViewById(R.id.tv_send);
        player = MMediaPlayer.getInstance();

        listviewYuYin = (ListView) findViewById(R.id.yijianlist);

        adapter = new MyAdapter(fankuis);
        listviewYuYin.setAdapter(adapter);

        player = MMediaPlayer.getInstance();
        imgYuYin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between text mode (input and send visible) and voice mode (hold-to-talk
                // visible), swapping the icon to match.
                if (editWenZi.getVisibility() == View.VISIBLE) {
                    editWenZi.setVisibility(View.GONE);
                    txtSend.setVisibility(View.GONE);
                    txtTalk.setVisibility(View.VISIBLE);
                    imgYuYin.setImageResource(R.mipmap.jianpan);
                } else {
                    editWenZi.setVisibility(View.VISIBLE);
                    txtSend.setVisibility(View.VISIBLE);
                    txtTalk.setVisibility(View.GONE);
                    imgYuYin.setImageResource(R.mipmap.yuyin);
                }
            }
        });
        txtSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check runs on the untrimmed text, and the trimmed text is what
                // gets sent.
                if (!TextUtils.isEmpty(editWenZi.getText().toString())) {
                    toupContent(false, "", editWenZi.getText().toString().trim(), null);
                } else {
                    CustomToast.showToast("请输入反馈内容");
                }
            }
        });

        txtTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN starts recording and UP stops it; returning true consumes the gesture so
                // the UP event still reaches this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    start();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    stop();
                    // result only changes when a tick message is handled, so it holds the last
                    // whole second seen: a 1.8 s hold gives 1 and is rejected, and 2.1 s gives 2
                    // and opens the send dialog.
                    if (result > 1) {
                        tishi(FeedBackActivity.this);
                    } else {
                        Toast.makeText(FeedBackActivity.this, "说话时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
        getData();

    }

    /**
     * Requests page 1 with a page size of 9999 using the stored credentials; on success it
     * replaces the list, rebuilds the adapter and scrolls near the end.
     */
    private void getData() {
        CommonApi commonApi = retrofit.create(CommonApi.class);
        Call<FeedBack> call = commonApi.FeedBackList(BaseApplication.UserId, BaseApplication.password, 1, 9999);
        call.enqueue(new retrofit2.Callback<FeedBack>() {
            @Override
            public void onResponse(Call<FeedBack> call, Response<FeedBack> response) {
                if (response.code() == 200) {
                    // A 200 response can still carry a non-success status, which is shown to the
                    // user through the body's message.
                    if (response.body().getStatus().equals("success")) {
                        fankuis.clear();
                        fankuis.addAll(response.body().getData());
                        adapter = new MyAdapter(fankuis);
                        listviewYuYin.setAdapter(adapter);
                        // Row 0 is the header, so with 5 items the adapter has 6 rows and this
                        // selects row 4.
                        listviewYuYin.setSelection(fankuis.size() - 1);
                    } else {
                        Toast.makeText(BaseApplication.instance, response.body().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BaseApplication.instance, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<FeedBack> call, Throwable t) {
                Toast.makeText(BaseApplication.instance, getResources().getString(R.string.server_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * type true marks a voice submission, whose file is attached as the filename part; duration is
     * whole seconds as a string and is empty for text.
     */
    private void toupContent(boolean type, String duration, String content, File file) {

        RequestParams params = new RequestParams("http://app.portal.example/interface/CreateFeedBack");
        params.addBodyParameter("i_ui_identifier", BaseApplication.UserId + "");
        params.addBodyParameter("password", BaseApplication.password + "");
        params.addBodyParameter("content", content);
        params.addBodyParameter("is_voice", type + "");
        params.addBodyParameter("duration", duration);
        if (file != null) {
            params.addBodyParameter("filename", file);
        }

        x.http().request(HttpMethod.POST, params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    // A submission succeeds only when the JSON status equals success; the text box
                    // is then cleared and the list reloaded so the new entry appears.
                    if (JSON.parseObject(result).getString("status").equals("success")) {
                        CustomToast.showToast(getResources().getString(R.string.Sent_successfully));
                        editWenZi.setText("");
                        getData();
                    } else {
                        CustomToast.showToast(getResources().getString(R.string.Send_failed));
                    }
                }
                Timber.d("@@@@ 成功" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast(getResources().getString(R.string.server_fail));
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Parses a JSON array string into FeedBack objects by serialising the parsed array back to
     * text and binding it with fastjson.
     */
    public static List<FeedBack> parseData(String data) {
        JSONArray array = JSONArray.parseArray(data);
        return JSON.parseArray(array.toJSONString(), FeedBack.class);
    }

    /**
     * Row 0 is a fixed header; row n shows feedBacks.get(n - 1), which is why getCount adds one.
     */
    class MyAdapter extends BaseAdapter {
        private List<FeedBack.DataBean> feedBacks;

        public MyAdapter(List<FeedBack.DataBean> feedBacks) {
            this.feedBacks = feedBacks;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so even the header is hidden; an empty list still shows
            // the header alone.
            return feedBacks == null ? 0 : feedBacks.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return feedBacks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final View view;
            // convertView is ignored, so every call inflates a new row; a voice value of 0 picks
            // the text layout and any other value picks the voice layout.
            if (position == 0) {
                view = LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.adapter_feedback, null);
            } else if (feedBacks.get(position - 1).getVoice() == 0) {
                view = LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.adapter_feedback_text, null);
            } else {
                view = LayoutInflater.from(FeedBackActivity.this).inflate(R.layout.adapter_feedback_voice, null);
            }

            if (position != 0) {
                if (feedBacks.get(position - 1).getVoice() == 0) {
                    LinearLayout ll_reply = (LinearLayout) view.findViewById(R.id.ll_reply);
                    TextView fasong_content = (TextView) view.findViewById(R.id.fasong_content);
                    TextView wenzi_time = (TextView) view.findViewById(R.id.wenzi_time);
                    TextView huifu_content = (TextView) view.findViewById(R.id.huifu_content);
                    TextView huifu_time = (TextView) view.findViewById(R.id.huifu_time);

                    CircleImageView imgTiChu = (CircleImageView) view.findViewById(R.id.imgTiChu);
                    CircleImageView imgHuiifu = (CircleImageView) view.findViewById(R.id.imgHuiifu);

                    // The reply block appears only when both reply content and reply time are
                    // non-empty.
                    if (!TextUtils.isEmpty(feedBacks.get(position - 1).getReply_content()) && !TextUtils.isEmpty(feedBacks.get(position - 1).getReply_time())) {
                        ll_reply.setVisibility(View.VISIBLE);
                        huifu_content.setText(feedBacks.get(position - 1).getReply_content());
                        huifu_time.setText(feedBacks.get(position - 1).getReply_time());
                        imgHuiifu.setImageResource(R.mipmap.admin);
                    } else {
                        ll_reply.setVisibility(View.GONE);
                    }


                    fasong_content.setText(feedBacks.get(position - 1).getContent());
                    wenzi_time.setText(feedBacks.get(position - 1).getTime());
                    // The avatar is loaded only when a logo path is set, and that path is appended
                    // to the server base.
                    if (!TextUtils.isEmpty(BaseApplication.logo)) {
                        Picasso.with(FeedBackActivity.this).load("http://app.portal.example/" + BaseApplication.logo).into(imgTiChu);
                    }

                } else {
                    LinearLayout ll_reply = (LinearLayout) view.findViewById(R.id.ll_reply);
                    LinearLayout yy_bg = (LinearLayout) view.findViewById(R.id.yy_bg);
                    TextView wenzi_time = (TextView) view.findViewById(R.id.wenzi_time);
                    TextView huifu_content = (TextView) view.findViewById(R.id.huifu_content);
                    TextView huifu_time = (TextView) view.findViewById(R.id.huifu_time);
                    TextView txtTime = (TextView) view.findViewById(R.id.txtTime);
                    final ImageView yuyin = (ImageView) view.findViewById(R.id.yuyin);
                    CircleImageView imgTiChu = (CircleImageView) view.findViewById(R.id.imgTiChu);
                    CircleImageView imgHuiifu = (CircleImageView) view.findViewById(R.id.imgHuiifu);

                    // Same reply rule as for text rows.
                    if (!TextUtils.isEmpty(feedBacks.get(position - 1).getReply_content()) && !TextUtils.isEmpty(feedBacks.get(position - 1).getReply_time())) {
                        ll_reply.setVisibility(View.VISIBLE);
                        huifu_content.setText(feedBacks.get(position - 1).getReply_content());
                        huifu_time.setText(feedBacks.get(position - 1).getReply_time());
                        imgHuiifu.setImageResource(R.mipmap.admin);
                    } else {
                        ll_reply.setVisibility(View.GONE);
                    }

                    wenzi_time.setText(feedBacks.get(position - 1).getTime());
                    // The duration is shown followed by a seconds mark.
                    txtTime.setText(feedBacks.get(position - 1).getCall_duration() + "″");
                    ViewGroup.LayoutParams params = yy_bg.getLayoutParams();
                    if (!TextUtils.isEmpty(BaseApplication.logo)) {
                        Picasso.with(FeedBackActivity.this).load("http://app.portal.example/" + BaseApplication.logo).into(imgTiChu);
                    }

                    // The bubble widens with the clip length, using getPopWidth.
                    params.width = getPopWidth(feedBacks.get(position - 1).getCall_duration());
                    yy_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Resets the indicator of the row tapped before, so that only the
                            // newly tapped row shows the playing image.
                            if (imageView != null) {
                                imageView.setBackgroundResource(R.mipmap.pop3);
                            }
                            imageView = yuyin;
                            // The item's content field and its list index are handed to the shared
                            // player.
                            MMediaPlayer.PlayListAudio(yuyin, position - 1, player, feedBacks.get(position - 1).getContent(), FeedBackActivity.this, null);

                            System.out.println("@@@@@@@@@@执行了 i = position");
                        }
                    });

                }
            }

            return view;
        }

    }

    /**
     * Indicator of the voice row tapped most recently, kept across rows and calls so it can be
     * reset on the next tap.
     */
    private ImageView imageView;


    /**
     * 获取图片宽度
     *
     * @param time (0 - 60)
     * @return 图片显示宽度
     */
    private int getPopWidth(final int time) {
        // Example at 1080 px width and density 3: base 180, margin 30, perLength (540 - 180 - 30)
        // / 60 = 5 with integer division.
        int screenWidth = DisplayUtils.getScreenWidthPixels(this);
        int baseWidth = DisplayUtils.dp2px(this, 60);
        int marginLength = DisplayUtils.dp2px(this, 10);
        int perLength = (screenWidth / 2 - baseWidth - marginLength) / 60;
        // Continuing the example, 10 s gives 230 px and 60 s gives 480 px.
        int popWidth = perLength * time + baseWidth;
        int maxWidth = screenWidth / 2 - marginLength;
        // The cap of 510 px in the example applies only past 60 s: 70 s would give 530, which is
        // clamped to 510.
        return popWidth > maxWidth ? maxWidth : popWidth;
    }

    @Override
    protected void onDestroy() {

        // media is static, so it must be released and cleared here; otherwise the player would
        // outlive the activity.
        if (media != null) {
            media.release();
            media = null;
        }
        super.onDestroy();
    }

    public void start() {
        System.out.println("开始录音");
        // The guard makes a repeated DOWN during recording a no-op.
        if (RECORD_STATE != RECORD_ING) {
            result = 0;
            // Every recording is written to the same path, overwriting the previous clip.
            file = new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3");
            if (!file.getParentFile().exists()) {
                try {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            mp3Recorder = new MP3Recorder(file);
            // The state has to be set before myThread starts, since the polling loop runs only
            // while the state is RECORD_ING.
            RECORD_STATE = RECORD_ING;
            showVoiceDialog();
            try {
                mp3Recorder.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
            myThread();
        }
    }

    private void showVoiceDialog() {
        // A full-screen dialog without a title; its image is the volume indicator that
        // setDialogImage swaps.
        dialog = new Dialog(this, R.style.DialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.talk_layout);
        dialog_image = (ImageView) dialog.findViewById(R.id.talk_log);
        dialog.show();
    }

    private void myThread() {
        timeThread = new Thread(ImageThread);
        timeThread.start();
    }

    /**
     * The Handler is created with the activity, on the main thread, so its messages run there: 16
     * means the time limit was reached and 17 is a periodic tick.
     */
    private Runnable ImageThread = new Runnable() {

        //触发消息
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 16:
                        // The state check makes repeated 16 messages harmless, because the loop
                        // keeps sending them until this branch changes the state.
                        if (RECORD_STATE == RECORD_ING) {
                            RECORD_STATE = RECORD_ED;
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }

                            mp3Recorder.stop();

                            voiceValue = 0.0;
                        }
                        break;
                    case 17:
                        // Casting truncates, so 1.99 s becomes 1.
                        result = (int) recordTime;
                        setDialogImage();
                        break;
                }
            }
        };

        @Override
        public void run() {
            recordTime = 0.0f;
            while (RECORD_STATE == RECORD_ING) {
                // Once the limit is reached, the loop stops sleeping and keeps posting 16 until
                // the main thread leaves RECORD_ING.
                if (recordTime >= MAX_TIME && MAX_TIME != 0) {
                    handler.sendEmptyMessage(16);

                } else {
                    try {
                        Thread.sleep(200);
                        recordTime += 0.2;
                        // Checked again after the sleep, since stop() may have run during it; this
                        // avoids reading the volume from a stopped recorder.
                        if (RECORD_STATE == RECORD_ING) {//录音过程中
                            //这里用手机麦克风录制声音时，实际上获取的就是音量大小
                            voiceValue = mp3Recorder.getVolume();
                            handler.sendEmptyMessage(17);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    };

    /**
     * Maps the volume to seven level images; exact boundaries such as 200 or 400, and values of
     * 2000 or more, match no branch and leave the current image.
     */
    void setDialogImage() {
        if (voiceValue < 200.0) {
            dialog_image.setImageResource(R.mipmap.yin1);
        } else if (voiceValue > 200.0 && voiceValue < 400) {
            dialog_image.setImageResource(R.mipmap.yin2);
        } else if (voiceValue > 400.0 && voiceValue < 600) {
            dialog_image.setImageResource(R.mipmap.yin3);
        } else if (voiceValue > 600.0 && voiceValue < 800) {
            dialog_image.setImageResource(R.mipmap.yin4);
        } else if (voiceValue > 800.0 && voiceValue < 1100) {
            dialog_image.setImageResource(R.mipmap.yin5);
        } else if (voiceValue > 1100.0 && voiceValue < 1500) {
            dialog_image.setImageResource(R.mipmap.yin6);
        } else if (voiceValue > 1500 && voiceValue < 2000) {
            dialog_image.setImageResource(R.mipmap.yin7);
        }
    }

    public void stop() {
        System.out.println("结束录音");
        // Guarded by the state, so a second call, or one after the time limit already stopped
        // recording, does nothing.
        if (RECORD_STATE == RECORD_ING) {
            RECORD_STATE = RECORD_ED;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            mp3Recorder.stop();

            voiceValue = 0.0;
        }

    }

    /**
     * Static so the completion listener can call it; it releases the preview player and clears the
     * reference.
     */
    public static void stopplay() {
        System.out.println("tingzhi");

        if (media != null) {
            media.release();
            media = null;
        }
    }


    /**
     * A confirmation dialog with a preview button; Send uploads the recording with result as the
     * duration and empty text content.
     */
    public void tishi(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.yijianfankuitishi, null);
        final ImageView chongting = (ImageView) v.findViewById(R.id.imageView1);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.send,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toupContent(true, result + "", "", file);
                    }
                }
        );
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setView(v, 0, 0, 0, 0);
        mAlertDialog.show();
        chongting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chongting.setImageResource(R.mipmap.chongting2);
                // The first tap builds a fresh player over the recorded file and starts it
                // synchronously; a tap while playState is true stops playback instead.
                if (playState == false) {
                    media = new MediaPlayer();
                    file = new File(Environment.getExternalStorageDirectory(), "myvoice/voice.mp3");
                    try {
                        media.setDataSource(file.getAbsolutePath());
                        media.prepare();
                        media.start();
                        playState = true;
                        // On completion it resets the play state, releases the player, restores
                        // the icon and makes the button clickable again.
                        media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (playState == true) {
                                    playState = false;
                                }

                                System.out.println(2);
                                Log.d("done", "完成播放");

                                stopplay();
                                chongting.setImageResource(R.mipmap.chongting);
                                chongting.setClickable(true);
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {

                    if (media.isPlaying()) {
                        media.stop();
                        playState = false;
                    } else {
                        playState = false;
                    }
                }
                // Runs after every tap, so the button stays unclickable until the completion
                // listener enables it again.
                chongting.setClickable(false);
            }
        });

    }

}
