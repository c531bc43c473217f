/*
 * Login screen that collects a username and password, can remember them in the "basic_info"
 * preferences, and sends the login request asynchronously. Until the protocol has been accepted
 * once, onCreate shows a protocol dialog, and declining it closes the screen. Results come back
 * through the handler: code -1 opens a network-settings dialog, and code 12 clears both fields and
 * shows an error toast. When started with an isKeepPassword extra set to true, onStart fills in
 * the fields and logs in automatically, then removes the flag so later starts do not log in again.
 * Before a manual login with an empty play queue, MusicListUtil2.nominateList is called first.
 */
package com.zendefen.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zendefen.about.activity.ProductServiceProtocolActivity;
import com.zendefen.common.Constants;
import com.zendefen.common.GlobalApplication;
import com.zendefen.common.queue.PlayQueue;
import com.zendefen.gkjy.common.CommonDialog;
import com.zendefen.login.listener.NoParamJumpEventListener;
import com.zendefen.login.listener.ServiceLoginSyncListener;
import com.zendefen.login.service.LoginService;
import com.zendefen.login.service.LoginServiceImpl;
import com.zendefen.madaptor.httpcommunication.ServiceSyncListener;
import com.zendefen.music.bean.MusicListUtil2;
import com.zendefen.register.activity.FillPhoneNumberActivity;
import com.zendefen.user.activity.ForgetPasswordFillPhoneNumberActivity;

import java.util.HashMap;
import java.util.Map;

import xyk.com.R;

public class LoginActivity extends Activity {

    private static final String TAG = "LoginActivity";
    private SharedPreferences sf;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private String username;
    private String password;
    private Button LoginBtn, regBtn;
    private ProgressBar loginProgressBar;
    private TextView txtForgetPassword;
    private ImageView imgIsKeepPassword;
    private LinearLayout llKeepPassWord;
    // 是否选择记住密码
    private boolean isChecked = false;
    /**
     * Read from the launching intent's extras in onStart, not from preferences.
     */
    private boolean isKeepPassword = false;
    /**
     * Loaded from preferences in onCreate; false means the protocol dialog is shown.
     */
    private boolean isAcceptProtocol = false;
    private Dialog protocolDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before addListener, because the listeners attach to views that
        // initView finds.
        initView();
        //获得登录记录<用户名,密码>
        sf = getSharedPreferences("basic_info", Activity.MODE_PRIVATE);
        // Defaults to false when the key is missing, so the dialog appears on every launch until
        // Accept stores true.
        isAcceptProtocol = sf.getBoolean("isAcceptProtocol", false);

        if (!isAcceptProtocol) {
            showProtocolDialog();
        }
        addListener();
        // Registered with GlobalApplication here and removed again in onDestroy.
        GlobalApplication.addActivity(this);

    }

    /**
     * 若传入了记住密码的信息，则填入用户名和密码并自动登陆（只登陆一次，回到本界面时不再登陆）
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The two edit fields are found here instead of in findViewById(). login(), check() and
        // the handler use them, so they rely on onStart having run.
        usernameEdit = (EditText) findViewById(R.id.username);
        passwordEdit = (EditText) findViewById(R.id.password);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isKeepPassword = bundle.getBoolean("isKeepPassword");
            // Removing the extra from the activity's intent means a later onStart sees no flag and
            // skips the automatic login.
            getIntent().removeExtra("isKeepPassword");
            if (isKeepPassword) {
                isChecked = true;
                imgIsKeepPassword
                        .setBackgroundResource(R.drawable.checkbox_checked);
                username = bundle.getString("username");
                usernameEdit.setText(username);
                // Only the username comes from the extras; the password is taken from
                // Constants.userpassword.
                passwordEdit.setText(Constants.userpassword);
                // Goes through check(), so empty fields give a toast instead of sending a request.
                login();
            }
        }
    }

    private void addListener() {
        llKeepPassWord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only flips the flag and the checkbox image. Preferences are written later, when
                // a login is sent, in pwdIsKeep.
                if (isChecked) {
                    isChecked = false;
                    imgIsKeepPassword
                            .setBackgroundResource(R.drawable.checkbox_unchecked);
                } else {
                    isChecked = true;
                    imgIsKeepPassword
                            .setBackgroundResource(R.drawable.checkbox_checked);
                }
            }
        });
        LoginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The progress bar is shown before validation, and check() hides it again if a
                // field is empty.
                loginProgressBar.setVisibility(View.VISIBLE);
                // Both branches log in; the only difference is that nominateList is called first
                // when the play queue is empty.
                if (emptyQueue()) {
                    MusicListUtil2.nominateList(LoginActivity.this);
                    login();
                } else {
                    login();
                }
            }
        });
        regBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, FillPhoneNumberActivity.class);
                startActivity(intent);
            }
        });
        // 忘记密码，跳到输入手机号页面
        txtForgetPassword.setOnClickListener(new NoParamJumpEventListener(
                LoginActivity.this, ForgetPasswordFillPhoneNumberActivity.class));
    }

    private void findViewById() {
        loginProgressBar = (ProgressBar) findViewById(R.id.loginProgressBar);
        txtForgetPassword = (TextView) findViewById(R.id.txtForgetPassword);
        imgIsKeepPassword = (ImageView) findViewById(R.id.imgIsKeepPassword);
        llKeepPassWord = (LinearLayout) findViewById(R.id.llKeepPassword);
        LoginBtn = (Button) findViewById(R.id.btnLogin);
        regBtn = (Button) findViewById(R.id.btnRegister);
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it uses the
     * main thread's looper, and handleMessage may touch the views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Every message, whatever its code, hides the progress bar and re-enables the login
            // button. Only -1 and 12 get extra handling.
            loginProgressBar.setVisibility(View.INVISIBLE);
            LoginBtn.setEnabled(true);
            if (msg.what == -1) {
                CommonDialog.showNetSettingDialog(LoginActivity.this);
            } else if (msg.what == 12) {
                usernameEdit.setText("");
                usernameEdit.requestFocus();
                passwordEdit.setText("");
                Toast.makeText(LoginActivity.this, "用户名或密码错误",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 初始化界面
     */
    private void initView() {
        // The layout must be set before findViewById() runs, because that method looks up views
        // inside this layout.
        setContentView(R.layout.login);
        findViewById();
    }


    /**
     * 查看当前播放队列是否为空队列
     *
     * @return 返回当前播放队列是否为空队列
     */
    private boolean emptyQueue() {
        // An empty queue is one whose size is exactly zero.
        int size = PlayQueue.getMusicQueue().size();
        return size == 0;
    }


    /**
     * 发送登陆请求
     */
    private void login() {
        username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        String mobiletype = "android";
        // The request is sent only when both fields are non-empty.
        if (check()) {
            // Preferences are saved before the request goes out, whatever the login outcome.
            pwdIsKeep();
            // Disabled to stop repeated submissions; the handler enables it again when any result
            // arrives.
            LoginBtn.setEnabled(false);
            login(username, password, mobiletype);
            loginProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void login(String username, String password, String mobiletype) {

        // 初始化用户信息获取服务获取用户信息
        LoginService service = new LoginServiceImpl(this);

        // 请求作为参数
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", username);
        params.put("password", password);
        params.put("mobiletype", mobiletype);
        // fromWhere carries the same "android" value as mobiletype.
        params.put("fromWhere", mobiletype);

        // 异步请求的监听
        ServiceSyncListener listener = new ServiceLoginSyncListener(this,
                handler);

        // The listener was built with this activity's handler, which is how the outcome reaches
        // handleMessage.
        service.login(params, listener);
    }

    /**
     * 输入验证
     *
     * @return 用户名和密码都不为空时返回true
     */
    private boolean check() {
        boolean cando = false;
        username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();
        // Only an exactly empty string is rejected; input made only of spaces passes.
        if (username.equals("")) {
            usernameEdit.requestFocus();
            Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
            loginProgressBar.setVisibility(View.INVISIBLE);
        } else if (password.equals("")) {
            passwordEdit.requestFocus();
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            loginProgressBar.setVisibility(View.INVISIBLE);
        } else {
            cando = true;
        }
        return cando;
    }

    /**
     * 显示隐私协议
     */
    private void showProtocolDialog() {
        protocolDialog = new Dialog(LoginActivity.this, R.style.protocolDialog);
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(
                LoginActivity.this).inflate(R.layout.product_protocol_dialog,
                null);
        dialogView.setGravity(Gravity.CENTER);
        TextView protocolName = (TextView) dialogView
                .findViewById(R.id.protocolName);
        protocolName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this,
                        ProductServiceProtocolActivity.class);
                startActivity(intent);
            }
        });
        Button acceptProtocol = (Button) dialogView
                .findViewById(R.id.acceptProtocolBtn);
        acceptProtocol.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sf.edit();
                // Storing true makes onCreate skip this dialog on later launches.
                editor.putBoolean("isAcceptProtocol", true);
                editor.commit();
                protocolDialog.dismiss();

            }
        });
        Button unacceptProtocol = (Button) dialogView
                .findViewById(R.id.unacceptProtocolBtn);
        unacceptProtocol.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = sf.edit();
                // Stores false and closes the screen, so the dialog appears again on the next
                // launch.
                editor.putBoolean("isAcceptProtocol", false);
                editor.commit();
                LoginActivity.this.finish();
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        protocolDialog.addContentView(dialogView, params);
        protocolDialog.show();
    }


    /**
     * 判断是否需要记住密码
     */
    private void pwdIsKeep() {
        username = usernameEdit.getText().toString();
        password = passwordEdit.getText().toString();

        // When checked, saves the flag, username, password and mobile type. When unchecked, it
        // clears the flag and removes the password but keeps any saved username.
        if (isChecked) {
            // 把boolean值，用户名，密码存在basic_info中
            SharedPreferences.Editor editor = sf.edit();
            editor.putBoolean("isKeepPassword", true);
            editor.putString("username", username);
            editor.putString("password", password);
            editor.putString("mobiletype", "android");
            editor.commit();
        } else {
            SharedPreferences.Editor editor = sf.edit();
            editor.putBoolean("isKeepPassword", false);
            editor.remove("password");
            editor.commit();
        }
    }

    @Override
    protected void onDestroy() {
        GlobalApplication.removeActivity(this);
        // Pending messages are removed before the field is nulled, so queued results are not
        // delivered to the views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
