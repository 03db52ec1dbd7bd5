// Stand-in for the phone's SMS device (JSR-120 messaging API): only what SmsSender calls.
package javax.wireless.messaging;

public interface Message {
  void setAddress(String address);
}
