// Stand-in for the SMS code service's cn.smssdk.EventHandler (a sign-in service this project
// cannot have): the app overrides afterEvent to hear how a request ended.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
