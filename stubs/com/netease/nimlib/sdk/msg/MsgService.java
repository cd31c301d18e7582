// Stand-in for the NetEase IM SDK (nimlib): the message store on the device (there is no IM server): history, recent contacts, unread counts.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MsgService {
    public static final String MSG_CHATTING_ACCOUNT_ALL = "all";
    public static final String MSG_CHATTING_ACCOUNT_NONE = null;

    private final List<IMMessage> messages = new ArrayList<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final Set<String> hiddenRecent = new HashSet<>();
    private String chattingAccount;
    private MsgAttachmentParser parser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        boolean online = NIMClient.getStatus() == StatusCode.LOGINED;
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(online ? MsgStatusEnum.success : MsgStatusEnum.fail);
        store(message);
        MsgServiceObserve.fire(observe().status, message);
        return new InvocationFuture<>(online ? 200 : 1000, null);
    }

    /** Stores a message; with notify it reaches the receive observers, as the SDK does. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        store(message);
        if (notify) MsgServiceObserve.fire(observe().receive, Collections.singletonList(message));
        return new InvocationFuture<>(200, null);
    }

    private void store(IMMessage m) {
        synchronized (this) {
            remove(m);
            int i = messages.size();
            while (i > 0 && messages.get(i - 1).getTime() > m.getTime()) i--;
            messages.add(i, m);
            hiddenRecent.remove(key(m.getSessionId(), m.getSessionType()));
            boolean counts = m.getConfig() == null || m.getConfig().enableUnreadCount;
            if (m.getDirect() == MsgDirectionEnum.In && counts && m.getStatus() != MsgStatusEnum.read
                    && !m.getSessionId().equals(chattingAccount)) { // "all" (a message list on screen) only stops status-bar notices; unread still counts
                String k = key(m.getSessionId(), m.getSessionType());
                Integer n = unread.get(k);
                unread.put(k, n == null ? 1 : n + 1);
            }
        }
        fireRecent(m.getSessionId(), m.getSessionType());
    }

    private boolean remove(IMMessage m) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).isTheSame(m)) {
                messages.remove(i);
                return true;
            }
        }
        return false;
    }

    public void updateIMMessageStatus(IMMessage message) {
        synchronized (this) {
            for (IMMessage m : messages) if (m.isTheSame(message)) m.setStatus(message.getStatus());
        }
        MsgServiceObserve.fire(observe().status, message);
    }

    public void deleteChattingHistory(IMMessage message) {
        boolean removed;
        synchronized (this) {
            removed = remove(message);
        }
        if (removed) fireRecent(message.getSessionId(), message.getSessionType());
    }

    public void clearChattingHistory(String account, SessionTypeEnum type) {
        synchronized (this) {
            for (int i = messages.size() - 1; i >= 0; i--) if (inSession(messages.get(i), account, type)) messages.remove(i);
            unread.remove(key(account, type));
        }
        fireRecent(account, type);
    }

    public synchronized void clearMsgDatabase(boolean clearRecent) {
        List<IMMessage> gone = new ArrayList<>(messages);
        messages.clear();
        unread.clear();
        if (clearRecent) for (IMMessage m : gone) hiddenRecent.add(key(m.getSessionId(), m.getSessionType()));
    }

    public synchronized void deleteRecentContact2(String account, SessionTypeEnum type) {
        hiddenRecent.add(key(account, type));
        unread.remove(key(account, type));
    }

    public void deleteRecentContact(RecentContact contact) {
        deleteRecentContact2(contact.getContactId(), contact.getSessionType());
    }

    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        Map<String, IMMessage> last = new HashMap<>();
        for (IMMessage m : messages) last.put(key(m.getSessionId(), m.getSessionType()), m);
        List<RecentContact> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            IMMessage m = messages.get(i);
            String k = key(m.getSessionId(), m.getSessionType());
            if (last.get(k) == m && !hiddenRecent.contains(k)) list.add(recent(m));
        }
        return new InvocationFuture<>(200, list);
    }

    private RecentContact recent(IMMessage m) {
        Integer n = unread.get(key(m.getSessionId(), m.getSessionType()));
        return new RecentContact(m.getSessionId(), m.getSessionType(), m, n == null ? 0 : n);
    }

    private void fireRecent(String account, SessionTypeEnum type) {
        RecentContact c = null;
        synchronized (this) {
            if (hiddenRecent.contains(key(account, type))) return;
            for (int i = messages.size() - 1; i >= 0 && c == null; i--) {
                if (inSession(messages.get(i), account, type)) c = recent(messages.get(i));
            }
        }
        if (c != null) MsgServiceObserve.fire(observe().recent, Collections.singletonList(c));
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Map.Entry<String, Integer> e : unread.entrySet()) if (!hiddenRecent.contains(e.getKey())) total += e.getValue();
        return total;
    }

    public synchronized void clearUnreadCount(String account, SessionTypeEnum type) {
        unread.remove(key(account, type));
    }

    public synchronized void clearAllUnreadCount() {
        unread.clear();
    }

    public synchronized void setChattingAccount(String account, SessionTypeEnum type) {
        chattingAccount = account;
        if (account != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) unread.remove(key(account, type));
    }

    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return new InvocationFuture<>(200, query(anchor, null, direction, limit, asc));
    }

    public synchronized InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        return new InvocationFuture<>(200, query(anchor, type, QueryDirectionEnum.QUERY_OLD, limit, false));
    }

    private List<IMMessage> query(IMMessage anchor, MsgTypeEnum type, QueryDirectionEnum direction, int limit, boolean asc) {
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long t = anchor.getTime();
        List<IMMessage> out = new ArrayList<>();
        for (int n = messages.size(), i = old ? n - 1 : 0; i >= 0 && i < n && out.size() < limit; i += old ? -1 : 1) {
            IMMessage m = messages.get(i);
            if (!inSession(m, anchor.getSessionId(), anchor.getSessionType()) || m.isTheSame(anchor)) continue;
            if (type != null && m.getMsgType() != type) continue;
            if (t != 0 && (old ? m.getTime() > t : m.getTime() < t)) continue;
            out.add(m);
        }
        if (old == asc) Collections.reverse(out);
        return out;
    }

    /** Local full-text search: the session's messages whose text contains the query. */
    public synchronized InvocationFuture<List<MsgIndexRecord>> searchSession(String query, SessionTypeEnum type, String account) {
        List<MsgIndexRecord> out = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            IMMessage m = messages.get(i);
            if (inSession(m, account, type) && m.getContent() != null && query != null
                    && m.getContent().toLowerCase().contains(query.toLowerCase())) {
                out.add(new MsgIndexRecord(m, query));
            }
        }
        return new InvocationFuture<>(200, out);
    }

    private static boolean inSession(IMMessage m, String account, SessionTypeEnum type) {
        return m.getSessionId().equals(account) && m.getSessionType() == type;
    }

    private static String key(String account, SessionTypeEnum type) {
        return type + "/" + account;
    }

    private static MsgServiceObserve observe() {
        return NIMClient.getService(MsgServiceObserve.class);
    }
}
