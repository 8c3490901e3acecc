// Stand-in for the SMS code service cn.smssdk.SMSSDK (a sign-in service this project cannot have).
// No text message is sent: the code made for a phone is written to the log (tag "SMSSDK"), which
// is where a user reads it here. Handlers are called on the caller's thread; the app moves the
// result to the main thread itself.
package cn.smssdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final CopyOnWriteArrayList<EventHandler> handlers = new CopyOnWriteArrayList<>();
    // the last code sent to each phone
    private static final Map<String, String> codes = new HashMap<>();
    private static final Random random = new Random();

    public static void setAskPermisionOnReadContact(boolean ask) {
        // no contacts are read here
    }

    /** A handler registered twice is called once. */
    public static void registerEventHandler(EventHandler handler) {
        handlers.addIfAbsent(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone, code);
        Log.i("SMSSDK", "verification code for " + phone + ": " + code);
        send(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String sent = codes.get(phone);
        if (sent != null && sent.equals(code)) {
            send(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
        } else {
            send(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("verification code for " + phone + " does not match"));
        }
    }

    private static void send(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
