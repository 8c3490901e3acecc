/*
 * Runs SMS phone verification for the register page. The send button asks the SMS SDK for a code
 * and starts a 60-second countdown on itself, and the next button submits the typed code for
 * checking. SDK results arrive in eventHandler, which reposts them to the main thread. A confirmed
 * code passes mobile, code and password to RegisterPresenter.submitEvent, and failures show
 * toasts. The countdown Runnable shares count and handler with showMessage, which stops it early
 * when getting a code fails, and onDestroy clears pending ticks and unregisters the SMS handler.
 */
package com.zalvonex.handcameral.feature.register;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalvonex.baselibrary.component.utils.ToastUtils;
import com.zalvonex.handcameral.R;
import com.zalvonex.handcameral.base.BaseMvpActivity;
import com.zalvonex.handcameral.feature.register.presenter.RegisterPresenter;
import com.zalvonex.handcameral.feature.register.view.IRegisterView;

@Route(path = "/feature/register")
public class RegisterActivity extends BaseMvpActivity<IRegisterView, RegisterPresenter>
        implements IRegisterView {

    Button mRegisterBtn;
    TextView mRegisterSendVeriBtn;
    EditText mRegisterMobileEt;
    EditText mRegisterCodeEt;
    EditText mPasswordEt;
    /**
     * Seconds left on the resend countdown. It goes back to 60 when the countdown ends or the code
     * request fails.
     */
    private int count = 60;

    /**
     * 参数为注册页面还是重置密码页面
     */
    @Autowired(name = "register_tag")
    String mPageShowTag;

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initializeViewsAndData(Bundle savedInstanceState) {
        getPresenter().initialize();
        initViews();
        setSomeOnClickListeners(mRegisterBtn, mRegisterSendVeriBtn);
        // Reads the same "register_tag" extra straight from the intent, the value the injector
        // writes into mPageShowTag.
        getPresenter().showView(getIntent().getStringExtra("register_tag"));
    }

    /**
     * Must run before the click listeners are set, because those receive these fields.
     */
    private void initViews() {
        mRegisterBtn = findViewById(R.id.register_next_btn);
        mRegisterSendVeriBtn = findViewById(R.id.register_send_verification_btn);
        mRegisterMobileEt = findViewById(R.id.register_mobile_et);
        mRegisterCodeEt = findViewById(R.id.register_verification_code_et);
        mPasswordEt = findViewById(R.id.register_pass_mobile_et);
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            case R.id.register_next_btn:
                // The handler is registered before submitting, so the result of the code check
                // reaches eventHandler.
                SMSSDK.registerEventHandler(eventHandler);
                SMSSDK.submitVerificationCode("86", mRegisterMobileEt.getText().toString(), mRegisterCodeEt.getText().toString());
                break;
            case R.id.register_send_verification_btn:
                sendSMS();
                setSeconds();
                break;
            default:
                break;
        }
    }

    /**
     * Null until the first send. setSeconds creates a new one each time, which is why onDestroy
     * checks it for null.
     */
    private Handler handler;

    /**
     * The first tick fires after one second, and the runnable then reschedules itself every
     * second. The button takes no tap until the countdown ends.
     */
    private void setSeconds() {
        mRegisterSendVeriBtn.setEnabled(false);
        handler = new Handler();
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void showMessage(String msg) {
        // The failure text posted from eventHandler also stops the countdown: count is reset, the
        // pending tick is dropped and the button is enabled again. Every message, failure or not,
        // then shows as a toast.
        if (msg.equals("获取验证码失败")) {
            count = 60;
            handler.removeCallbacks(runnable);
            mRegisterSendVeriBtn.setText("重新获取");
            mRegisterSendVeriBtn.setEnabled(true);
        }
        ToastUtils.showToast(RegisterActivity.this, msg);
    }

    @Override
    public void showMessageById(int resourceId) {
        ToastUtils.showToast(RegisterActivity.this, getString(resourceId));
    }

    @Override
    public void finishActivity() {
        RegisterActivity.this.finish();
    }

    @Override
    public void showRegisterView() {
    }

    @Override
    public void showResetPassView() {
    }

    /**
     * An empty phone field shows the phone_empty string and requests nothing. Otherwise
     * eventHandler is registered and a code is requested for the typed number.
     */
    public void sendSMS() {
        final String number =mRegisterMobileEt.getText().toString();
        if (TextUtils.isEmpty(number)) {
            showMessageById(R.string.phone_empty);
            return;
        }

        SMSSDK.setAskPermisionOnReadContact(true);
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
        SMSSDK.getVerificationCode("86", mRegisterMobileEt.getText().toString());
    }

    /**
     * Copies event, result and data into a Message and sends it to a handler on the main looper,
     * so the toasts and view reads below run on the main thread.
     */
    EventHandler eventHandler = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            new Handler(Looper.getMainLooper(), new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    // A finished code request shows success. Any other result logs the data and
                    // sends the failure text through showMessage, which also resets the countdown.
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//验证码返回
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            showMessage("获取验证码成功");
                        } else {
                            Log.e("SmsVerify", "-----" + data.toString());
                            showMessage("获取验证码失败");
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // A confirmed code submits the three fields as they read at that moment.
                        // Any other result only shows a toast.
                        if (result == SMSSDK.RESULT_COMPLETE) {
                            getPresenter().submitEvent(mRegisterMobileEt.getText().toString(),
                                    mRegisterCodeEt.getText().toString(),
                                    mPasswordEt.getText().toString());
                        } else {
                            Log.e("SmsVerify", "-----" + data.toString());
                            ToastUtils.showToast(RegisterActivity.this, "验证码错误");
                        }
                    }
                    // Returning false lets the Handler go on to its own handleMessage, which does
                    // nothing on a plain Handler.
                    return false;
                }
            }).sendMessage(msg);
        }
    };

    /**
     * Worked count: it starts at 60, and the first tick one second later lowers it to 59 and shows
     * that. Tick 60 shows 0. Tick 61 sees 0, restores the resend text, enables the button, resets
     * count to 60 and stops by not posting again. The string comparison matches count == 0.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (String.valueOf(count).equals("0")) {
                mRegisterSendVeriBtn.setText("重新获取");
                mRegisterSendVeriBtn.setEnabled(true);
                count = 60;
                handler.removeCallbacks(runnable);
            } else {
                count--;
                mRegisterSendVeriBtn.setText(count + "秒后可重新获取");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops every pending tick so the runnable can't touch views after destroy, then
        // unregisters the SMS callback.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        SMSSDK.unregisterEventHandler(this.eventHandler);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_register;
    }
}
