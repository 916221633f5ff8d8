// Stand-in for the app's backend server (stubs/server): members and sessions.
package backend;

import java.util.UUID;

import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * Members and their sessions: log in with phone and password or with a platform's openid, log
 * out, and a member's information. Members are the "members" table (MEMBER_NO, MOBILE, PWD,
 * NICK_NAME, EMAIL, SEX, AGE, CITY, HEAD_PIC, INTEGRAL, OPENID, LOGIN_TYPE).
 */
public class UserService {

	private final Store store;

	public UserService(Store store) {
		this.store = store;
	}

	/** login_state 0: mobile and pwd; 1: openid (a new member the first time), nick_name, sex. */
	public void loginQZ(IVO in, OVO out) {
		Row member;
		if ("1".equals(in.getString("login_state"))) {
			member = store.find("members", "OPENID", in.getString("openid"));
			if (member == null) {
				member = store.newMember();
				member.put("OPENID", in.getString("openid"));
				member.put("NICK_NAME", in.getString("nick_name", ""));
				member.put("SEX", in.getString("sex", ""));
				member.put("LOGIN_TYPE", in.getString("login_type"));
			}
		} else {
			member = store.find("members", "MOBILE", in.getString("mobile"));
			if (member == null || !member.getString("PWD", "").equals(in.getString("pwd")))
				throw new Refusal("手机号或密码错误");
		}
		if (in.getString("gps", "").length() > 0)
			member.put("GPS", in.getString("gps"));
		out.set("MEMBER_NO", member.getString("MEMBER_NO"));
		out.set("NICK_NAME", member.getString("NICK_NAME", ""));
		out.set("MOBILE", member.getString("MOBILE", ""));
		out.set("EMAIL", member.getString("EMAIL", ""));
		String token = UUID.randomUUID().toString();
		store.sessions.put(token, member.getString("MEMBER_NO"));
		out.set("TOKEN", token);
	}

	public void logout(IVO in, OVO out) {
		store.member(in);
		store.sessions.remove(in.getString("token"));
		out.set("result", "1");
	}

	/**
	 * The information of member member_no, counts, and is_read "1" while a message to him is
	 * unread; the signed-in member is other_member_no when given (another member's page), else
	 * member_no; is_friends "1" when he follows member_no, SATUS the member's status.
	 */
	public void queryUserInfo(IVO in, OVO out) {
		String self = in.getString("other_member_no", in.getString("member_no"));
		if (self == null || !self.equals(store.sessions.get(in.getString("token"))))
			throw new Refusal("请先登录");
		Row member = store.find("members", "MEMBER_NO", in.getString("member_no"));
		if (member == null)
			throw new Refusal("该用户不存在");
		for (Object k : member.keySet())
			if (!k.equals("PWD") && member.get(k) != null)
				out.set(k.toString(), member.get(k).toString());
		String no = member.getString("MEMBER_NO");
		out.set("fans_count", store.count("follows", "ATTENTION_NO", no));
		out.set("friend_count", store.count("follows", "MEMBER_NO", no));
		out.set("post_count", store.count("posts", "MEMBER_NO", no));
		boolean unread = false;
		for (Row m : store.table("messages"))
			unread |= no.equals(m.getString("RECEIVER")) && "0".equals(m.getString("IS_READ"));
		out.set("is_read", unread ? "1" : "0");
		out.set("is_friends", new CircleService(store).follows(self, no) ? "1" : "0");
		out.set("SATUS", member.getString("SATUS", "1"));
	}
}
