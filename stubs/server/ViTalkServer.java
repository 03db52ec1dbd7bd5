/*
 * Stand-in for the ViTalk chat/game server: plain Java SE, state in memory, one thread per client.
 * Start (see README): mvn test-compile, then java -cp target/test-classes ViTalkServer [port]   (default 11886,
 * 127.0.0.1 only; port 0 = any free port, the chosen one is printed). Logs one line per packet.
 *
 * Frame, both ways: int32 LEN (= 8 + payload bytes), int32 TYPE, int32 BODY, payload. Big-endian.
 * Payload: I int32 | S int32 n + n UTF-16BE chars | Z byte (1 = true) | B int32 n + n bytes | L int64 |
 * V tagged value: byte 0 + I (status, mode, level, option) or byte 1 + I n + n*I (avatar).
 * IDs are lower-case. Packets before a login are ignored, except (1,2), (2,2), (119,2).
 *
 * PACKET TABLE (body, type, direction: > client to server, < server to client, payload)
 * -- body 2, core
 *  2    1 > S id, S pw, I serverLevel, I network          login
 *  2    1 < Z ok, S text                                  login result; ok is followed by (31,2), (32,2),
 *                                                         (6,1002), (21,2) per offline buddy, (12,2) per stored msg
 *  2    2 > S id, S pw, S first, S last, S email, I birthYear, I gender(0 male, 1 female)   register
 *  2    2 < Z ok, S text                                  register result (taken ID: false)
 *  2    4 <                                               kicked: same ID signed in elsewhere (socket closed)
 *  2    8 >                                               pong (ignored)
 *  2   10 > S from, S to, S text, I 1                     chat (to offline: stored + (69,12) to sender)
 *  2   10 < S from, S text                                chat line
 *  2   11 < S to                                          no such user
 *  2   12 < S from, S text                                offline message, at login
 *  2   15 > I mode (1 on, 2 off = seen offline)
 *  2   16 > S text, I 1                                   own status text
 *  2   17 > S key, Z on                                   setting (e.g. "PHONE"), kept, no answer
 *  2   18 > S nick, S oldPw, S newPw (empty = unchanged)  nick -> (36,2) + (25,2) to buddies;
 *                                                         password -> (69,12) changed / (68,12) wrong old one
 *  2   20 < S user          online  |  2 21 < S user  offline  |  2 23 < S user, S text  status text
 *  2   25 < S user, S nick                                a buddy's nickname
 *  2   31 < S rank                                        own badge: level in digits (drawn with the digit font)
 *  2   32 < S user, I n, n*I                              avatar layers (own, at login)
 *  2   34 < S user, S nick, S info                        profile (answer to 63 / 64)
 *  2   36 < S nick                                        own nickname set
 *  2   40 < S user, S text                                user added you (answer with 41; repeated at login)
 *  2   41 > S me, S user, I 1 accept | 0 decline          -> user gets (42,2)/(43,2) S me, S text;
 *                                                         accept: user put in my first group + (44,2) to me
 *  2   44 < S user, S group, S alias                      buddy added
 *  2   45 < S user                                        buddy removed
 *  2   50 < I n, n*{S user, S nick, S status, I level}    search result    |  2 51 > S query   search
 *  2   54 <                                               list end (after 1106/1108 answers)
 *  2   55 < I 1, S title, I n, n*{S name, S alias, I 1, S statusText}   online users (answer to 58)
 *  2   58 > S title                                       list screen request
 *  2   62 > S defaultName, S target | 2 65 > S phone      SMS / SMS invite: logged
 *  2   63 >  | 2 64 > S user                              own / user's home -> (34,2)
 *  2   79 > S group, S text                               to every member of my group as (10,2)/(12,2)
 *  2  114 > S nick                                        report nick: logged, counted
 *  2  119 > I id  |  2 119 < I id, B png                  image drawn by the server (avatar parts 1xx
 *                                                         head, 2xx body, 3xx legs; others a tile)
 * -- body 12, system
 * 12   66 >  |  12 66 < I 0, S title, S text              help page
 * 12   67 > I 0, S url | 12 67 < I 0, S title, S text     vtp:// page (utilities, online, top, user/<id>)
 * 12   68 < S text  alert  |  12 69 < S text  notice
 * -- body 13, files (relay; uploader = sender of 238)
 * 13  238 > S name, I size, S to                          offer -> to: (239) kind 0; to offline: (241) false
 * 13  239 > S to, B chunk (<= 5120)                       chunk -> to: (239) kind 1
 * 13  239 < I kind (0 offer, 1 chunk), S from, B data, L offset, L size, S name
 * 13  240 > S uploader  |  13 240 < S receiver, I done, I size        ack -> uploader
 * 13  241 > S uploader, Z accept  |  13 241 < S peer, Z accepted, S name   reply; false also = cancelled
 * 13  242 > S peer                                        cancel -> peer (241) false
 * 13  269 > S id                                          logged
 * -- body 20, translate service (word by word English <-> Vietnamese; unknown words kept)
 * 20    1 > S chatName, S item, I lang, I mode            sign in -> (69,12) notice; lang 1 = en->vi, 2 = vi->en, else detect
 * 20   10 > S from, S to, S text, I 2  |  20 10 < S to, S from, S translation   (page = its chatTarget `to`)
 * 20   16 > S text, I 2  -> (69,12) notice  |  20 41 > S chatName, S item, I flag   answered as (41,2)
 * 20   28 > S query  |  20 28 < S query, S direction ("en-vi" | "vi-en"), S translation
 * -- body 25, Caro (board 20x20, inviter = mark 1 and starts, 30 s per move)
 * 25 1105 > S invitee  |  25 1105 < S inviter, S "caro", I 0, I level, I score   (invitee offline: (1100) false)
 * 25 1100 > S inviter, Z accept  |  25 1100 < S invitee, Z accepted   then, accepted: (1102) to both
 * 25 1102 < I n, n*S players, S turnOwner, I seconds      start, and after every move (to both)
 * 25 1098 > S opp, I col, I row  |  25 1098 < S mover, I col, I row, I mark      move (to opp)
 * 25 1113 > S opp, I col, I row, I winCol, I winRow, I dx, I dy      a move the sender says wins
 * 25 1113 < S winner, I col, I row, I mark, I winCol, I winRow, I dx, I dy  (to both; the server checks five)
 * 25 1101 > S opp (sender's time ran out) | 25 1101 < S loser   (to both; also when a player leaves)
 * 25 1103 < B 400 bytes x-major, 0/1/2 ; 25 1107 < S opp, S text   refused move (out of turn, taken cell)
 * 25 1107 > S opp, S text                        in-game line -> opp gets (1107,25) S sender, S text
 * 25 1106 >  |  25 1106 < I n, n*{S name, I level}        online players
 * 25 1108 > S note  |  25 1108 < S note, I n, n*S         players who last asked for the same note (room)
 * -- body 1000, group rooms
 * 1000 1002 > S roomOrBuddy, I n, n*S names               new room {me, buddy, names} or add names to my room
 * 1000 1001 < S room, S title  (S "", S "" = failed)      you are in the room
 * 1000 1003 > S room                                      leave
 * 1000 1004 < S room, S user, I event (0 joined, 1 left, 2 not available)
 * 1000 1005 > S room, S text  |  1000 1005 < S room, S sender, S text
 * 1000 1007 < S room, I n, n*S members
 * -- body 1002, buddy list
 * 1002    6 < I G, G*{S group, I C, C*{S name, I 0, S statusText, S email, S alias, S ""}},
 *             then per group, per buddy {I 1, I groupIndex},
 *             then per group, per buddy {V status (1 on, 0 off), S statusText, I rank, I color (name colour),
 *             V mode, V level, V option (0), V avatar, I score, I weight (games)}
 *             avatar = {bgColour, 198 male | 199 female, layers (dx<<24 | (dy&255)<<16 | imageId)}
 * 1002 1009 > S name, S group [, Z true = already added locally: no (44,2)]
 *             -> (15,1002), (44,2), presence; unknown ID: (15,1002) S text, I 1
 * 1002 1010 > S id  -> (45,2)
 * 1002 1021 > S old, S new        old = my group: rename it; old = my buddy: move it to group new -> (6,1002)
 * 1002   15 < S text, I code (0 ok, 1 failed)
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.text.Normalizer;
import java.util.*;
import javax.imageio.ImageIO;

public class ViTalkServer {
  /**
   * Packets are dispatched on body * K + type, which stays unique while every type is below K;
   * (1105,25) gives 251105.
   */
  static final int K = 10000;
  /**
   * Every packet handler and every logout runs holding this lock, so none of the plain maps and
   * lists below is touched by two threads at once.
   */
  static final Object LOCK = new Object();
  /**
   * Insertion order is creation order; search hits, rank ties and the top page follow it.
   */
  static final Map<String, Account> accounts = new LinkedHashMap<>();
  static final Map<String, Session> online = new LinkedHashMap<>();
  static final Map<String, Room> rooms = new HashMap<>();
  static final Map<String, Game> games = new HashMap<>();
  /**
   * Keyed "uploader\nreceiver", so one pair has at most one transfer at a time.
   */
  static final Map<String, Transfer> transfers = new HashMap<>();
  /**
   * Pending Caro invites, keyed "invitee\ninviter".
   */
  static final Set<String> invites = new HashSet<>();
  /**
   * EN maps plain English words or phrases to Vietnamese, VI the reverse.
   */
  static final Map<String, String> EN = new HashMap<>(), VI = new HashMap<>();
  /**
   * Never reset, so room IDs are not reused while the server runs.
   */
  static int roomCount;

  static final class Account {
    String id, pw, first, last, email, alias = "", status = "";
    int year, gender, mode = 1, wins, played, reports;
    /**
     * Group name to member IDs. Order matters: accepted buddies go to the first group, and
     * sendTree sends group indexes by position.
     */
    Map<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
    /**
     * {from, text} pairs, sent and cleared at the next login.
     */
    final List<String[]> offline = new ArrayList<>();
    /**
     * IDs that added this account and still wait for an answer.
     */
    final Set<String> requests = new LinkedHashSet<>();
    final Map<String, Boolean> settings = new HashMap<>();
  }

  static final class Room { String id, title; final List<String> m = new ArrayList<>(); }

  /**
   * p[0] is the inviter, mark 1, and moves first. board[x][y] is 0 when empty, else 1 or 2. The
   * same Game is stored under both players' IDs.
   */
  static final class Game { String[] p; String turn; final byte[][] board = new byte[20][20]; }

  /**
   * sent counts the bytes relayed so far, which is also the offset of the next chunk.
   */
  static final class Transfer { String name; int size; long sent; }

  public static void main(String[] args) throws IOException {
    // png() draws with AWT, which needs no display in headless mode.
    System.setProperty("java.awt.headless", "true");
    String dict = "thank you=cam on|how are you=ban khoe khong|see you=hen gap lai|good morning=chao buoi sang|"
        + "good night=chuc ngu ngon|hello=xin chao|hi=chao|goodbye=tam biet|bye=tam biet|thanks=cam on|yes=vang|"
        + "no=khong|not=khong|i=toi|me=toi|you=ban|friend=ban be|we=chung toi|they=ho|he=anh ay|she=co ay|"
        + "love=yeu|like=thich|eat=an|drink=uong|go=di|come=den|home=nha|house=ngoi nha|school=truong|"
        + "work=lam viec|today=hom nay|tomorrow=ngay mai|yesterday=hom qua|now=bay gio|good=tot|bad=xau|"
        + "beautiful=dep|happy=vui|sad=buon|water=nuoc|rice=com|coffee=ca phe|tea=tra|morning=buoi sang|"
        + "night=dem|fine=khoe|very=rat|and=va|is=la|am=la|are=la|what=gi|where=o dau|when=khi nao|who=ai|"
        + "name=ten|my=cua toi|your=cua ban|game=tro choi|play=choi|win=thang|lose=thua|phone=dien thoai|"
        + "message=tin nhan|chat=tro chuyen|sorry=xin loi|please=lam on|big=lon|small=nho|book=sach|"
        + "family=gia dinh|mother=me|father=bo|time=thoi gian|day=ngay|year=nam|new=moi|see=gap|want=muon";
    for (String pair : dict.split("\\|")) {
      String[] kv = pair.split("=");
      EN.put(kv[0], kv[1]);
      // When several English entries share a Vietnamese word, the first is kept: "tam biet" maps
      // back to "goodbye", not "bye".
      if (!VI.containsKey(kv[1])) VI.put(kv[1], kv[0]);
    }
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 11886;
    // Backlog 50, reachable only from this machine.
    ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    System.out.println("ViTalk stand-in server on 127.0.0.1:" + server.getLocalPort());
    while (true) new Thread(new Session(server.accept())).start();
  }

  static final class Session implements Runnable {
    final Socket sock;
    DataOutputStream out;
    Account acc;
    int lang;
    String lobby = "";

    Session(Socket sock) { this.sock = sock; }

    public void run() {
      try {
        DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
        out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
        while (true) {
          int len = in.readInt(), type = in.readInt(), body = in.readInt();
          // LEN counts the 8 header bytes; LEN 12 means 4 payload bytes. A LEN below 8 throws here
          // and ends the session.
          byte[] data = new byte[len - 8];
          in.readFully(data);
          synchronized (LOCK) {
            log(this, "> ", type, body, data.length);
            try {
              // A payload too short for its packet is logged and skipped; the connection stays
              // open.
              handle(this, type, body, new In(data));
            } catch (IOException e) {
              log(this, "> malformed", type, body, data.length);
            }
          }
        }
      } catch (Exception e) {
      } finally {
        // EOF, a closed socket or a bad frame all end here; the account is signed out under the
        // same lock as the handlers.
        synchronized (LOCK) { logout(this); }
        close();
      }
    }

    /**
     * Synchronized so that frames sent to one client from several threads are written whole.
     */
    synchronized void send(P p) {
      byte[] b = p.buf.toByteArray();
      log(this, "< ", p.type, p.body, b.length);
      try {
        out.writeInt(8 + b.length);
        out.writeInt(p.type);
        out.writeInt(p.body);
        out.write(b);
        out.flush();
      } catch (Exception e) {
        // A failed write closes the socket, so this client's reader thread then ends and signs it
        // out.
        close();
      }
    }

    void close() { try { sock.close(); } catch (IOException e) { } }
  }

  static void log(Session s, String dir, int type, int body, int len) {
    System.out.println(String.format("%tT %-10s %s(%d,%d) %d B", new Date(), s.acc == null ? "-" : s.acc.id, dir, type, body, len));
  }

  static final class P {
    final int type, body;
    final ByteArrayOutputStream buf = new ByteArrayOutputStream();

    P(int type, int body) { this.type = type; this.body = body; }

    /**
     * Big-endian: the highest byte first. ByteArrayOutputStream.write keeps only the low 8 bits of
     * each shifted value.
     */
    P i(int v) { for (int k = 24; k >= 0; k -= 8) buf.write(v >>> k); return this; }
    /**
     * The high 32 bits first, then the low 32 bits.
     */
    P l(long v) { i((int) (v >>> 32)); return i((int) v); }
    P z(boolean v) { buf.write(v ? 1 : 0); return this; }
    P b(byte[] v) { i(v.length); buf.write(v, 0, v.length); return this; }
    /**
     * Tagged value: byte 0, then one int.
     */
    P v(int v) { buf.write(0); return i(v); }
    P ints(int[] v) { i(v.length); for (int x : v) i(x); return this; }
    /**
     * Tagged value: byte 1, then a count and that many ints.
     */
    P v(int[] v) { buf.write(1); return ints(v); }
    /**
     * The length is in chars, then each char as two bytes, high byte first; "ab" gives 00000002
     * 0061 0062.
     */
    P s(String v) {
      i(v.length());
      for (int k = 0; k < v.length(); k++) { buf.write(v.charAt(k) >> 8); buf.write(v.charAt(k)); }
      return this;
    }
    /**
     * An offline user gives a null session and the packet is dropped. Returns this so one packet
     * can go to several users in turn.
     */
    P to(Session s) { if (s != null) s.send(this); return this; }
    P to(String user) { return to(online.get(user)); }
  }

  static final class In {
    final DataInputStream d;

    In(byte[] b) { d = new DataInputStream(new ByteArrayInputStream(b)); }

    int i() throws IOException { return d.readInt(); }
    /**
     * Only byte 1 is true; any other value reads as false.
     */
    boolean z() throws IOException { return d.readByte() == 1; }
    int n(int size) throws IOException {
      int n = d.readInt();
      // Rejects negative counts and counts that need more bytes than remain before anything is
      // allocated; n = 3 chars needs 6 bytes.
      if (n < 0 || (long) n * size > d.available()) throw new EOFException();
      return n;
    }
    String s() throws IOException {
      char[] c = new char[n(2)];
      for (int k = 0; k < c.length; k++) c[k] = d.readChar();
      return new String(c);
    }
    byte[] b() throws IOException { byte[] r = new byte[n(1)]; d.readFully(r); return r; }
    /**
     * IDs are stored trimmed and lower-case, so every ID read from a packet is normalised the same
     * way.
     */
    String id() throws IOException { return s().trim().toLowerCase(); }
  }

  static void handle(Session s, int type, int body, In in) throws IOException {
    Account a = s.acc;
    // Before a login only login, register and image requests are handled; everything else is
    // dropped silently.
    if (a == null && !(body == 2 && (type == 1 || type == 2 || type == 119))) return;
    switch (body * K + type) {
      case 2 * K + 1: login(s, in.id(), in.s()); break;
      case 2 * K + 2: {
        String id = in.id(), pw = in.s(), first = in.s(), last = in.s(), email = in.s();
        int year = in.i(), gender = in.i();
        if (id.length() == 0 || accounts.containsKey(id)) {
          new P(2, 2).z(false).s(id.length() == 0 ? "Chua nhap ID" : "ID " + id + " da co nguoi dung").to(s);
          break;
        }
        Account n = new Account();
        n.id = id; n.pw = pw; n.first = first; n.last = last; n.email = email; n.year = year; n.gender = gender;
        n.groups.put("Friends", new ArrayList<>());
        accounts.put(id, n);
        new P(2, 2).z(true).s("Da dang ky " + id).to(s);
        break;
      }
      // The sender field from the packet is read and discarded; the sender is always the signed-in
      // account.
      case 2 * K + 10: in.s(); deliver(s, in.s(), in.s()); break;
      // Mode 2 makes visible() false, so buddies see the user as offline.
      case 2 * K + 15: a.mode = in.i(); presence(a); break;
      case 2 * K + 16: a.status = in.s(); presence(a); break;
      case 2 * K + 17: a.settings.put(in.s(), in.z()); System.out.println("  settings of " + a.id + ": " + a.settings); break;
      case 2 * K + 18: {
        String nick = in.s(), old = in.s(), pw = in.s();
        if (nick.length() > 0) {
          a.alias = nick;
          new P(36, 2).s(nick).to(s);
          P p = new P(25, 2).s(a.id).s(nick);
          for (Session w : watchers(a)) p.to(w);
        }
        if (old.length() > 0 || pw.length() > 0) {
          // A new password is set only when the old one matches, even if the new one is empty.
          if (old.equals(a.pw)) { a.pw = pw; new P(69, 12).s("Da doi mat khau").to(s); }
          else new P(68, 12).s("Mat khau cu khong dung").to(s);
        }
        break;
      }
      // The translate service's buddy answer is handled exactly like (41,2).
      case 20 * K + 41:
      case 2 * K + 41: {
        in.s();
        String u = in.id();
        boolean ok = in.i() == 1;
        Account r = accounts.get(u);
        // Only an open request can be answered; removing it means a second answer is ignored.
        if (r == null || !a.requests.remove(u)) break;
        if (ok) {
          new P(42, 2).s(a.id).s(name(a) + " da dong y ket ban").to(u);
          // The requester goes into the first group, or "Friends" when there are no groups.
          if (groupOf(a, u) == null) addBuddy(s, r, a.groups.isEmpty() ? "Friends" : a.groups.keySet().iterator().next(), false);
        } else new P(43, 2).s(a.id).s(name(a) + " tu choi ket ban").to(u);
        break;
      }
      case 2 * K + 51: {
        String q = in.s().trim().toLowerCase();
        List<Account> hits = new ArrayList<>();
        // An empty query matches no one.
        for (Account c : accounts.values())
          if (q.length() > 0 && (c.id.contains(q) || c.alias.toLowerCase().contains(q))) hits.add(c);
        P p = new P(50, 2).i(hits.size());
        for (Account c : hits) p.s(c.id).s(c.alias).s(c.status).i(level(c));
        p.to(s);
        break;
      }
      case 2 * K + 58: {
        String title = in.s();
        List<Account> on = others(a);
        P p = new P(55, 2).i(1).s(title).i(on.size());
        for (Account c : on) p.s(c.id).s(c.alias).i(1).s(c.status);
        p.to(s);
        break;
      }
      case 2 * K + 62: System.out.println("  SMS from " + in.s() + " to " + in.s()); break;
      case 2 * K + 65: System.out.println("  SMS invite by " + a.id + " to " + in.s()); break;
      case 2 * K + 63: profile(s, a); break;
      case 2 * K + 64: { Account c = accounts.get(in.id()); if (c != null) profile(s, c); break; }
      case 2 * K + 79: {
        List<String> g = a.groups.get(in.s());
        String text = in.s();
        if (g != null) for (String m : g) deliver(s, m, text);
        break;
      }
      case 2 * K + 114: {
        Account c = accounts.get(in.id());
        if (c != null) c.reports++;
        System.out.println("  nick reported by " + a.id + ": " + (c == null ? "unknown" : c.id + ", " + c.reports + " reports"));
        break;
      }
      case 2 * K + 119: { int id = in.i(); new P(119, 2).i(id).b(png(id)).to(s); break; }
      case 12 * K + 66:
        new P(66, 12).i(0).s("Help").s("Chao " + name(a) + ". " + online.size() + " nguoi dang online. Trang: "
            + "vtp://utilities vtp://online vtp://top vtp://user/" + a.id).to(s);
        break;
      case 12 * K + 67: { in.i(); String url = in.s(); new P(67, 12).i(0).s(url).s(page(a, url)).to(s); break; }
      case 13 * K + 238: {
        String name = in.s();
        int size = in.i();
        String to = in.id();
        // Offers to an offline user or to oneself are refused at once with (241) false.
        if (online.get(to) == null || to.equals(a.id)) { new P(241, 13).s(to).z(false).s(name).to(s); break; }
        Transfer t = new Transfer();
        t.name = name; t.size = size;
        // A new offer to the same receiver replaces any earlier transfer between the pair.
        transfers.put(a.id + "\n" + to, t);
        new P(239, 13).i(0).s(a.id).b(new byte[0]).l(0).l(size).s(name).to(to);
        break;
      }
      case 13 * K + 239: {
        String to = in.id();
        byte[] chunk = in.b();
        Transfer t = transfers.get(a.id + "\n" + to);
        if (t == null) break;
        // The offset sent is the count before this chunk: chunks of 5120 and 5120 go out at
        // offsets 0 and 5120.
        new P(239, 13).i(1).s(a.id).b(chunk).l(t.sent).l(t.size).s(t.name).to(to);
        t.sent += chunk.length;
        break;
      }
      case 13 * K + 240: {
        String up = in.id();
        Transfer t = transfers.get(up + "\n" + a.id);
        if (t == null) break;
        new P(240, 13).s(a.id).i((int) t.sent).i(t.size).to(up);
        // The transfer is forgotten once an ack shows every byte relayed.
        if (t.sent >= t.size) transfers.remove(up + "\n" + a.id);
        break;
      }
      case 13 * K + 241: {
        String up = in.id();
        boolean ok = in.z();
        // Accepting keeps the transfer; declining removes it.
        Transfer t = ok ? transfers.get(up + "\n" + a.id) : transfers.remove(up + "\n" + a.id);
        if (t != null) new P(241, 13).s(a.id).z(ok).s(t.name).to(up);
        break;
      }
      case 13 * K + 242: cancel(a.id, in.id()); break;
      // lang is kept per session and picks the direction for later (10,20) and (28,20) packets.
      case 20 * K + 1: { String n = in.s(); in.s(); s.lang = in.i(); new P(69, 12).s("Dich vu dich: " + n + " da dang nhap").to(s); break; }
      case 20 * K + 16: new P(69, 12).s("Trang thai dich vu dich: " + in.s()).to(s); break;
      case 25 * K + 1107: { String to = in.id(); new P(1107, 25).s(a.id).s(in.s()).to(to); break; }
      case 20 * K + 10: {
        String from = in.s(), to = in.s();
        // Sent back to the sender with to and from swapped, so the answer lands on the page whose
        // chat target is `to`.
        new P(10, 20).s(to).s(from).s(translate(in.s(), s.lang)[1]).to(s);
        break;
      }
      case 20 * K + 28: { String q = in.s(); String[] r = translate(q, s.lang); new P(28, 20).s(q).s(r[0]).s(r[1]).to(s); break; }
      case 25 * K + 1105: {
        String inv = in.id();
        if (online.get(inv) == null || inv.equals(a.id)) { new P(1100, 25).s(inv).z(false).to(s); break; }
        invites.add(inv + "\n" + a.id);
        new P(1105, 25).s(a.id).s("caro").i(0).i(level(a)).i(score(a)).to(inv);
        break;
      }
      case 25 * K + 1100: {
        String by = in.id();
        boolean ok = in.z();
        // Only a pending invite may be answered, and only once.
        if (!invites.remove(a.id + "\n" + by)) break;
        new P(1100, 25).s(a.id).z(ok).to(by);
        if (!ok || online.get(by) == null) break;
        // A player is in at most one game; any running game is ended first, as a loss for that
        // player.
        for (String u : new String[] {by, a.id}) if (games.containsKey(u)) quit(u);
        Game g = new Game();
        g.p = new String[] {by, a.id};
        g.turn = by;
        games.put(by, g);
        games.put(a.id, g);
        turn(g, null);
        break;
      }
      case 25 * K + 1098:
      case 25 * K + 1113: {
        String opp = in.id();
        int x = in.i(), y = in.i();
        Game g = games.get(a.id);
        // Moves are taken only from a player in a game, against that game's opponent.
        if (g == null || !opp.equals(other(g, a.id))) break;
        int mark = g.p[0].equals(a.id) ? 1 : 2;
        // On a refused move only the mover gets the notice, the whole board and the turn again;
        // the board is left unchanged.
        if (!a.id.equals(g.turn) || x < 0 || x > 19 || y < 0 || y > 19 || g.board[x][y] != 0) {
          new P(1107, 25).s(opp).s("Nuoc di khong hop le").to(s);
          byte[] flat = new byte[400];
          // x-major: index k = x * 20 + y, so cell (3,5) is byte 65.
          for (int k = 0; k < 400; k++) flat[k] = g.board[k / 20][k % 20];
          new P(1103, 25).b(flat).to(s);
          turn(g, s);
          break;
        }
        g.board[x][y] = (byte) mark;
        // 1098 and 1113 are handled alike: the server checks for five itself and never reads the
        // win line the client claims.
        g.turn = opp;
        int[] line = five(g.board, x, y);
        if (line == null) {
          new P(1098, 25).s(a.id).i(x).i(y).i(mark).to(opp);
          turn(g, null);
        } else {
          new P(1113, 25).s(a.id).i(x).i(y).i(mark).i(line[0]).i(line[1]).i(line[2]).i(line[3]).to(a.id).to(opp);
          // Only the winner's wins are raised here; finish() counts the game as played for both.
          a.wins++;
          finish(g);
        }
        break;
      }
      case 25 * K + 1101: {
        Game g = games.get(a.id);
        // Only the player whose turn it is can run out of time, and that player loses.
        if (g != null && a.id.equals(g.turn)) quit(a.id);
        break;
      }
      case 25 * K + 1106: {
        List<Account> on = others(a);
        P p = new P(1106, 25).i(on.size());
        for (Account c : on) p.s(c.id).i(level(c));
        p.to(s);
        new P(54, 2).to(s);
        break;
      }
      case 25 * K + 1108: {
        s.lobby = in.s();
        List<String> in2 = new ArrayList<>();
        // Lists the other sessions that last sent the same note.
        for (Session o : online.values()) if (o != s && o.lobby.equals(s.lobby)) in2.add(o.acc.id);
        P p = new P(1108, 25).s(s.lobby).i(in2.size());
        for (String u : in2) p.s(u);
        p.to(s);
        new P(54, 2).to(s);
        break;
      }
      // key is either a room ID the sender is in, in which case names are added to it, or anything
      // else, in which case a new room is made with the sender and key too if it is an account ID.
      case 1000 * K + 1002: {
        String key = in.s();
        int n = in.n(4);
        List<String> names = new ArrayList<>();
        for (int k = 0; k < n; k++) names.add(in.id());
        Room r = rooms.get(key);
        // A room ID whose members do not include the sender also starts a new room.
        boolean fresh = r == null || !r.m.contains(a.id);
        if (fresh) {
          r = new Room();
          r.id = "room" + (++roomCount);
          r.m.add(a.id);
          if (accounts.containsKey(key.toLowerCase())) names.add(0, key.toLowerCase());
        }
        List<String> added = new ArrayList<>(), away = new ArrayList<>();
        // Drops duplicates and current members; online users are added, offline ones are only
        // reported back.
        for (String u : names)
          if (!r.m.contains(u) && !added.contains(u) && !away.contains(u)) (online.get(u) != null ? added : away).add(u);
        // A new room with no one online to add fails; it is not stored, though roomCount has
        // already moved on.
        if (added.isEmpty() && fresh) { new P(1001, 1000).s("").s("").to(s); break; }
        rooms.put(r.id, r);
        for (String u : added) {
          // Existing members hear of each join before the new member is added.
          if (!fresh) for (String o : r.m) new P(1004, 1000).s(r.id).s(u).i(0).to(o);
          r.m.add(u);
        }
        StringBuilder title = new StringBuilder("Nhom");
        // Members al and bo give "Nhom: al, bo"; only the first name follows ": ".
        for (String u : r.m) title.append(title.length() == 4 ? ": " : ", ").append(u);
        r.title = title.toString();
        P t = new P(1001, 1000).s(r.id).s(r.title);
        // A new room is announced to all its members, a grown room only to those just added.
        for (String u : fresh ? r.m : added) t.to(u);
        for (String u : away) new P(1004, 1000).s(r.id).s(u).i(2).to(s);
        P l = new P(1007, 1000).s(r.id).i(r.m.size());
        for (String u : r.m) l.s(u);
        for (String u : r.m) l.to(u);
        break;
      }
      case 1000 * K + 1003: leave(a.id, rooms.get(in.s())); break;
      case 1000 * K + 1005: {
        Room r = rooms.get(in.s());
        String text = in.s();
        if (r == null || !r.m.contains(a.id)) break;
        P p = new P(1005, 1000).s(r.id).s(a.id).s(text);
        for (String u : r.m) if (!u.equals(a.id)) p.to(u);
        break;
      }
      case 1002 * K + 1009: {
        String b = in.id(), g = in.s().trim();
        // The trailing flag is optional and read only if bytes remain.
        boolean local = in.d.available() > 0 && in.z();
        Account c = accounts.get(b);
        if (c == null || b.equals(a.id) || g.length() == 0) { new P(15, 1002).s("Khong tim thay " + b).i(1).to(s); break; }
        String had = groupOf(a, b);
        // Adding a buddy who is already listed moves it to group g, without a new (44,2).
        if (had != null) a.groups.get(had).remove(b);
        a.requests.remove(b);
        if (!local) new P(15, 1002).s("Da them " + b).i(0).to(s);
        addBuddy(s, c, g, local || had != null);
        // The other side is asked only for a new buddy who does not list us yet; the Set stops
        // repeated requests.
        if (had == null && groupOf(c, a.id) == null && c.requests.add(a.id)) request(c, a);
        break;
      }
      case 1002 * K + 1010: {
        String b = in.id();
        for (List<String> g : a.groups.values()) g.remove(b);
        new P(45, 2).s(b).to(s);
        break;
      }
      case 1002 * K + 1021: {
        String old = in.s(), nw = in.s().trim();
        if (nw.length() == 0) break;
        // The map is rebuilt to keep group order. Renaming to an existing name merges both member
        // lists at the position of the first of them.
        if (a.groups.containsKey(old)) {
          Map<String, List<String>> m = new LinkedHashMap<String, List<String>>();
          for (Map.Entry<String, List<String>> e : a.groups.entrySet()) {
            String k = e.getKey().equals(old) ? nw : e.getKey();
            if (m.containsKey(k)) m.get(k).addAll(e.getValue());
            else m.put(k, e.getValue());
          }
          a.groups = m;
        } else {
          // Otherwise old is taken as a buddy ID and moved into group nw, which is created if
          // needed.
          String g = groupOf(a, old.toLowerCase());
          if (g == null) break;
          a.groups.get(g).remove(old.toLowerCase());
          group(a, nw).add(old.toLowerCase());
        }
        sendTree(s);
        break;
      }
      default:
        System.out.println("  not handled (" + type + "," + body + ")");
    }
  }

  static void login(Session s, String id, String pw) {
    Account a = accounts.get(id);
    if (a == null || !a.pw.equals(pw)) {
      new P(1, 2).z(false).s(a == null ? "Khong co tai khoan " + id : "Sai mat khau").to(s);
      return;
    }
    // A session that signs in again first signs out of its previous account.
    logout(s);
    Session old = online.get(id);
    // The same ID signed in elsewhere is told, signed out and disconnected.
    if (old != null) {
      new P(4, 2).to(old);
      logout(old);
      old.close();
    }
    s.acc = a;
    online.put(id, s);
    new P(1, 2).z(true).s("Chao mung " + name(a)).to(s);
    new P(31, 2).s(Integer.toString(level(a))).to(s);
    new P(32, 2).s(a.id).ints(avatar(a)).to(s);
    sendTree(s);
    for (String[] m : a.offline) new P(12, 2).s(m[0]).s(m[1]).to(s);
    a.offline.clear();
    // Open requests are shown again at every login until answered.
    for (String r : a.requests) request(a, accounts.get(r));
    presence(a);
  }

  static void logout(Session s) {
    Account a = s.acc;
    if (a == null) return;
    s.acc = null;
    // Cleanup runs only for the session currently registered under the ID.
    if (online.get(a.id) != s) return;
    online.remove(a.id);
    presence(a);
    // Copies are iterated because leave() and cancel() remove entries.
    for (Room r : new ArrayList<Room>(rooms.values())) leave(a.id, r);
    if (games.containsKey(a.id)) quit(a.id);
    for (String k : new ArrayList<String>(transfers.keySet())) {
      String[] ends = k.split("\n");
      if (ends[0].equals(a.id)) cancel(a.id, ends[1]);
      if (ends[1].equals(a.id)) cancel(a.id, ends[0]);
    }
    for (Iterator<String> it = invites.iterator(); it.hasNext(); ) if (Arrays.asList(it.next().split("\n")).contains(a.id)) it.remove();
  }

  /**
   * Online and mode 1; mode 2 is seen as offline.
   */
  static boolean visible(Account c) { return online.containsKey(c.id) && c.mode == 1; }

  static String name(Account c) { return c.alias.length() > 0 ? c.alias : c.id; }

  /**
   * 7 wins give level 3.
   */
  static int level(Account c) { return 1 + c.wins / 3; }

  static int score(Account c) { return 10 * c.wins; }

  /**
   * One plus the number of accounts with more wins, so ties share a rank: wins 5, 5, 2 give ranks
   * 1, 1, 3.
   */
  static int rank(Account c) {
    int r = 1;
    for (Account o : accounts.values()) if (o.wins > c.wins) r++;
    return r;
  }

  static int[] avatar(Account c) {
    // The mask keeps the remainder at 0 to 9, which picks the head, body and leg images.
    int k = (c.id.hashCode() & 0x7fffffff) % 10;
    return new int[] {c.gender == 0 ? 0xDDE6FF : 0xFFE0EE, c.gender == 0 ? 198 : 199,
        layer(-10, -44, 100 + k), layer(-12, -24, 200 + k), layer(-10, 16, 300 + (k + 3) % 10)};
  }

  /**
   * dx in the top byte, dy as its low 8 bits in the next, the image in the low 16 bits; layer(-10,
   * -44, 105) is 0xF6D40069.
   */
  static int layer(int dx, int dy, int image) { return dx << 24 | (dy & 255) << 16 | image; }

  static String groupOf(Account a, String b) {
    for (Map.Entry<String, List<String>> e : a.groups.entrySet()) if (e.getValue().contains(b)) return e.getKey();
    return null;
  }

  static List<String> group(Account a, String g) {
    if (!a.groups.containsKey(g)) a.groups.put(g, new ArrayList<>());
    return a.groups.get(g);
  }

  /**
   * Online sessions, other than a's own, that list a in any group.
   */
  static List<Session> watchers(Account a) {
    List<Session> r = new ArrayList<>();
    for (Session o : online.values()) if (o.acc != a && groupOf(o.acc, a.id) != null) r.add(o);
    return r;
  }

  static List<Account> others(Account a) {
    List<Account> r = new ArrayList<>();
    for (Session o : online.values()) if (o.acc != a && visible(o.acc)) r.add(o.acc);
    return r;
  }

  static void presence(Account a) {
    for (Session w : watchers(a)) {
      new P(visible(a) ? 20 : 21, 2).s(a.id).to(w);
      // Status text is sent only while a is visible.
      if (visible(a)) new P(23, 2).s(a.id).s(a.status).to(w);
    }
  }

  /**
   * known suppresses the (44,2) "buddy added" packet.
   */
  static void addBuddy(Session s, Account c, String g, boolean known) {
    group(s.acc, g).add(c.id);
    if (!known) new P(44, 2).s(c.id).s(g).s(c.alias).to(s);
    new P(visible(c) ? 20 : 21, 2).s(c.id).to(s);
    if (visible(c)) new P(23, 2).s(c.id).s(c.status).to(s);
  }

  static void sendTree(Session s) {
    Account a = s.acc;
    // Three passes over the groups in the same order; the per-buddy records of the later passes
    // line up with the names of the first.
    P p = new P(6, 1002).i(a.groups.size());
    List<Account> all = new ArrayList<>();
    for (Map.Entry<String, List<String>> e : a.groups.entrySet()) {
      p.s(e.getKey()).i(e.getValue().size());
      for (String b : e.getValue()) {
        Account c = accounts.get(b);
        all.add(c);
        // Group members are always existing accounts, since shown code only adds known IDs and
        // never removes an account.
        p.s(c.id).i(0).s(c.status).s(c.email).s(c.alias).s("");
      }
    }
    int gi = 0;
    for (List<String> g : a.groups.values()) {
      for (int k = 0; k < g.size(); k++) p.i(1).i(gi);
      gi++;
    }
    for (Account c : all)
      p.v(visible(c) ? 1 : 0).s(c.status).i(rank(c)).i(c.gender == 0 ? 0x0000C0 : 0xC00060).v(c.mode)
          .v(level(c)).v(0).v(avatar(c)).i(score(c)).i(c.played);
    p.to(s);
    // After the tree, each buddy that is not visible is also marked offline.
    for (Account c : all) if (!visible(c)) new P(21, 2).s(c.id).to(s);
  }

  static void request(Account to, Account from) {
    // Dropped when `to` is offline; login sends open requests again.
    new P(40, 2).s(from.id).s(name(from) + " da them ban vao danh sach").to(to.id);
  }

  static void deliver(Session s, String to, String text) {
    // Unknown recipient: (11,2). Online: delivered now. Otherwise stored, and the sender is told.
    Account t = accounts.get(to.trim().toLowerCase());
    if (t == null) { new P(11, 2).s(to).to(s); return; }
    if (online.containsKey(t.id)) { new P(10, 2).s(s.acc.id).s(text).to(t.id); return; }
    t.offline.add(new String[] {s.acc.id, text});
    new P(69, 12).s(t.id + " dang offline: tin nhan se duoc gui khi dang nhap").to(s);
  }

  static void profile(Session s, Account c) {
    new P(34, 2).s(c.id).s(name(c)).s(c.first + " " + c.last + ", sinh nam " + c.year + (visible(c) ? ", online" : ", offline")
        + ". Caro: " + c.played + " van, " + c.wins + " thang, cap " + level(c) + ", hang " + rank(c)
        + (c.status.length() > 0 ? ". Trang thai: " + c.status : "")).to(s);
  }

  static String page(Account a, String url) {
    StringBuilder b = new StringBuilder();
    if (url.equals("vtp://online")) {
      b.append(online.size()).append(" nguoi online:");
      for (Session o : online.values()) if (visible(o.acc)) b.append(" vtp://user/").append(o.acc.id);
    } else if (url.equals("vtp://top")) {
      List<Account> l = new ArrayList<Account>(accounts.values());
      // Collections.sort is stable, so accounts with equal wins keep creation order.
      Collections.sort(l, (x, y) -> y.wins - x.wins);
      for (int k = 0; k < l.size() && k < 10; k++) b.append(k + 1).append(". ").append(l.get(k).id).append(" ").append(score(l.get(k))).append(" diem\n");
    } else if (url.startsWith("vtp://user/") && accounts.containsKey(url.substring(11))) {
      Account c = accounts.get(url.substring(11));
      b.append(name(c)).append(" (").append(c.id).append("): ").append(visible(c) ? "online" : "offline").append(", cap ")
          .append(level(c)).append(", ").append(c.wins).append(" thang / ").append(c.played).append(" van. ").append(c.status);
    } else {
      // Any unknown URL gets the utilities page, with a note in front.
      if (!url.equals("vtp://utilities")) b.append("Khong co trang ").append(url).append(". ");
      b.append("Tien ich cho ").append(name(a)).append(": vtp://online vtp://top vtp://user/").append(a.id);
    }
    return b.toString();
  }

  /**
   * Removes the pair's transfer in either direction and tells the peer it is cancelled.
   */
  static void cancel(String me, String peer) {
    Transfer t = transfers.remove(me + "\n" + peer);
    if (t == null) t = transfers.remove(peer + "\n" + me);
    if (t != null) new P(241, 13).s(me).z(false).s(t.name).to(peer);
  }

  static void leave(String u, Room r) {
    if (r == null || !r.m.remove(u)) return;
    for (String o : r.m) new P(1004, 1000).s(r.id).s(u).i(1).to(o);
    // An empty room is dropped.
    if (r.m.isEmpty()) rooms.remove(r.id);
  }

  static String other(Game g, String u) { return g.p[0].equals(u) ? g.p[1] : g.p[0]; }

  static void turn(Game g, Session only) {
    P p = new P(1102, 25).i(2).s(g.p[0]).s(g.p[1]).s(g.turn).i(30);
    if (only != null) p.to(only);
    else p.to(g.p[0]).to(g.p[1]);
  }

  /**
   * Precondition: the loser is in a game. The opponent gains a win, and both get (1101,25).
   */
  static void quit(String loser) {
    Game g = games.get(loser);
    String winner = other(g, loser);
    new P(1101, 25).s(loser).to(loser).to(winner);
    accounts.get(winner).wins++;
    finish(g);
  }

  static void finish(Game g) {
    for (String u : g.p) { games.remove(u); accounts.get(u).played++; }
  }

  /**
   * Returns the start cell and direction of the first run of five or more through (x,y), or null;
   * marks at x 2..7 on row 0 with the move at x 4 give {2, 0, 1, 0}.
   */
  static int[] five(byte[][] b, int x, int y) {
    int[][] dirs = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
    for (int[] d : dirs) {
      int sx = x, sy = y;
      while (in(sx - d[0], sy - d[1]) && b[sx - d[0]][sy - d[1]] == b[x][y]) { sx -= d[0]; sy -= d[1]; }
      // The loop above walked back to the run's first cell; this counts forward from it.
      int n = 0;
      while (in(sx + n * d[0], sy + n * d[1]) && b[sx + n * d[0]][sy + n * d[1]] == b[x][y]) n++;
      if (n >= 5) return new int[] {sx, sy, d[0], d[1]};
    }
    return null;
  }

  static boolean in(int x, int y) { return x >= 0 && x < 20 && y >= 0 && y < 20; }

  static String plain(String s) {
    // NFD plus dropping marks removes diacritics; the d with stroke does not decompose, so it is
    // replaced by hand. Everything else outside a-z, 0-9 and space is removed: "Cảm ơn," gives
    // "cam on".
    return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('\u0111', 'd')
        .replace('\u0110', 'D').toLowerCase().replaceAll("[^a-z0-9 ]", "").trim();
  }

  static String[] translate(String text, int lang) {
    String[] w = text.trim().split("\\s+");
    int en = 0, vi = 0;
    for (String t : w) {
      if (EN.containsKey(plain(t))) en++;
      if (VI.containsKey(plain(t))) vi++;
    }
    // lang 1 is English to Vietnamese, 2 the reverse; otherwise the side with more known single
    // words wins, a tie going to English to Vietnamese.
    boolean toVi = lang == 1 || lang != 2 && en >= vi;
    Map<String, String> d = toVi ? EN : VI;
    StringBuilder r = new StringBuilder();
    // Greedy longest match: tries 3, 2, then 1 words from position i.
    for (int i = 0; i < w.length; ) {
      int n = Math.min(3, w.length - i);
      String hit = null, phrase = "";
      // n drops after every try, the hit included; n++ below restores the count of words used.
      // With no hit it ends at 0 and becomes 1, and the single word is kept as typed.
      for (; n > 0 && hit == null; n--) {
        phrase = w[i];
        for (int k = 1; k < n; k++) phrase += " " + w[i + k];
        // Words that reduce to nothing, such as lone punctuation, are never looked up.
        hit = plain(phrase).length() > 0 ? d.get(plain(phrase)) : null;
      }
      n++;
      if (r.length() > 0) r.append(' ');
      // On a hit the phrase's trailing punctuation is kept: "morning!" gives "buoi sang!".
      r.append(hit == null ? phrase : hit + phrase.replaceAll("^.*?([^\\p{L}\\p{N}]*)$", "$1"));
      i += n;
    }
    return new String[] {toVi ? "en-vi" : "vi-en", r.toString()};
  }

  static byte[] png(int id) throws IOException {
    // id / 100 picks the part (1 head, 2 body, 3 legs, other a tile), and the last digit the hue.
    int part = id / 100, k = id % 10;
    Color c = Color.getHSBColor(k / 10f, 0.6f, 0.85f), skin = new Color(0xF2C9A0);
    int[] size = part == 1 ? new int[] {20, 20} : part == 2 ? new int[] {24, 40} : part == 3 ? new int[] {20, 36} : new int[] {16, 16};
    BufferedImage img = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    if (part == 1) {
      g.setColor(skin); g.fillOval(2, 3, 16, 16);
      g.setColor(c); g.fillArc(2, 1, 16, 12, 0, 180);
      g.setColor(Color.BLACK); g.fillRect(7, 10, 2, 2); g.fillRect(12, 10, 2, 2); g.drawLine(8, 15, 12, 15);
    } else if (part == 2) {
      g.setColor(c); g.fillRect(4, 0, 16, 40); g.fillRect(0, 2, 4, 24); g.fillRect(20, 2, 4, 24);
      g.setColor(skin); g.fillRect(0, 26, 4, 5); g.fillRect(20, 26, 4, 5);
    } else if (part == 3) {
      g.setColor(c.darker()); g.fillRect(2, 0, 7, 32); g.fillRect(11, 0, 7, 32);
      g.setColor(Color.DARK_GRAY); g.fillRect(0, 32, 9, 4); g.fillRect(11, 32, 9, 4);
    } else {
      g.setColor(c); g.fillRect(0, 0, 16, 16);
      g.setColor(Color.BLACK); g.drawRect(0, 0, 15, 15);
      // A tile shows its ID modulo 100.
      g.setFont(g.getFont().deriveFont(8f)); g.drawString(Integer.toString(id % 100), 2, 11);
    }
    g.dispose();
    ByteArrayOutputStream o = new ByteArrayOutputStream();
    ImageIO.write(img, "png", o);
    return o.toByteArray();
  }
}
