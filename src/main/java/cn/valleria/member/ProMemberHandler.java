/*
 * Reads the member from Hawk under one key on every call, so no in-memory copy can fall out of
 * step. updateMember writes first and then tells the single listener on the caller's thread, so
 * the listener already reads the new member.
 */
package cn.valleria.member;

import android.content.Context;

import cn.valleria.kkcore.app.KKService;

import com.orhanobut.hawk.Hawk;

/**
 * Keeps the member in Hawk. Only updateMember stores one; nothing in the app calls it with a pro
 * member, since billing is not part of this build.
 */
public class ProMemberHandler implements KKService {
    private static final String KEY_PRO_MEMBER = "KK_PRO_MEMBER";

    private ProMemberHandlerListener listener;

    public static ProMemberHandler createHandler(Context context) {
        return new ProMemberHandler();
    }

    public void setListener(ProMemberHandlerListener listener) {
        this.listener = listener;
    }

    public ProMember getMember() {
        return Hawk.get(KEY_PRO_MEMBER);
    }

    /**
     * True while a stored member's service has not yet ended.
     */
    public boolean hasProService() {
        ProMember member = getMember();
        // The comparison is strict: a member whose expireTime equals the current millisecond no
        // longer counts.
        return member != null && member.getExpireTime() > System.currentTimeMillis();
    }

    public void updateMember(ProMember member) {
        Hawk.put(KEY_PRO_MEMBER, member);
        if (listener != null) {
            listener.didMemberUpdated(member);
        }
    }

    public interface ProMemberHandlerListener {
        void didMemberUpdated(ProMember member);
    }
}
