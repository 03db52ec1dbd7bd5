// Stand-in for the phone's SMS device: MicroEmulator opens "sms://<number>" through this class. Each message sent is
// appended as a line "<number> <text>" to the file named by the system property vitalk.sms.outbox (default
// sms-outbox.txt in the working directory). A malformed number fails with an IOException.
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection, TextMessage {
  private String number, text;

  public javax.microedition.io.Connection open(String name) throws IOException {
    setAddress(name);
    if (!number.matches("\\+?[0-9]+")) throw new IOException("malformed SMS number: " + number);
    return this;
  }

  public Message newMessage(String type) {
    return this;
  }

  public void setAddress(String address) {
    number = address.substring(address.indexOf("://") + 3);
  }

  public void setPayloadText(String text) {
    this.text = text;
  }

  public void send(Message message) throws IOException {
    Writer out = new OutputStreamWriter(new FileOutputStream(System.getProperty("vitalk.sms.outbox", "sms-outbox.txt"), true), "UTF-8");
    out.write(number + " " + text + "\n");
    out.close();
  }

  public void close() {
  }
}
