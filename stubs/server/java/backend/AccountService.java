// Stand-in for the app's backend server (stubs/server): accounts.
package backend;

import java.io.IOException;
import java.util.Random;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

/**
 * Accounts: SMS codes, registration, the avatar upload, finding a password, and feedback. Text
 * messages and mails are printed on the console (the stand-in for the SMS and mail gateways).
 * Tables: account_codes (MOBILE, CODE: the last code sent to a phone), account_feedback
 * (FEEDBACK_ID, MEMBER_NO, FEEDBACK_TEXT, CREATE_TIME); members as in UserService.
 */
public class AccountService {

	private final Store store;

	private final Random random = new Random();

	public AccountService(Store store) {
		this.store = store;
	}

	/** Makes a random six-digit code for the phone and "sends" it. */
	public void getPhoneCode(IVO in, OVO out) {
		String mobile = in.getString("mobile", "");
		if (mobile.isEmpty())
			throw new Refusal("请输入手机号码");
		String code = String.format("%06d", random.nextInt(1000000));
		Row row = store.find("account_codes", "MOBILE", mobile);
		if (row == null) {
			row = new Row();
			row.put("MOBILE", mobile);
			store.table("account_codes").add(row);
		}
		row.put("CODE", code);
		System.out.println("[短信] " + mobile + "：您的清真之家注册验证码是" + code);
		out.set("result", "1");
	}

	/** A new member for a phone that got this code and is not yet registered; the code is used up. */
	public void registQZ(IVO in, OVO out) {
		String mobile = in.getString("mobile", "");
		Row code = store.find("account_codes", "MOBILE", mobile);
		if (code == null || !code.getString("CODE").equals(in.getString("rand_code")))
			throw new Refusal("验证码错误");
		if (store.find("members", "MOBILE", mobile) != null)
			throw new Refusal("该手机号已注册");
		if (!in.getString("pwd", "").equals(in.getString("re_pwd")))
			throw new Refusal("密码两次输入不一致");
		store.table("account_codes").remove(code);
		Row member = store.newMember();
		member.put("MOBILE", mobile);
		member.put("PWD", in.getString("pwd"));
		member.put("NICK_NAME", in.getString("nick_name", ""));
		member.put("EMAIL", in.getString("email", ""));
		member.put("HEAD_PIC", in.getString("head_pic_url", ""));
		member.put("LOGIN_TYPE", "5");
		out.set("MEMBER_NO", member.getString("MEMBER_NO"));
	}

	/**
	 * Sends the password of the member with this mobile (else this email) to his phone and mail;
	 * when both are given they must be the same member's.
	 */
	public void findPwd(IVO in, OVO out) {
		String mobile = in.getString("mobile", "");
		String email = in.getString("email", "");
		Row member = mobile.isEmpty() ? store.find("members", "EMAIL", email) : store.find("members", "MOBILE", mobile);
		if (member == null || !email.isEmpty() && !email.equals(member.getString("EMAIL")))
			throw new Refusal("该用户不存在");
		String text = "您在清真之家的密码是" + member.getString("PWD");
		if (!mobile.isEmpty())
			System.out.println("[短信] " + mobile + "：" + text);
		if (!email.isEmpty())
			System.out.println("[邮件] " + email + "：" + text);
		out.set("result", "1");
	}

	/** Stores the signed-in member's feedback. */
	public void UserFeedBack(IVO in, OVO out) {
		Row me = store.member(in);
		Row feedback = new Row();
		feedback.put("FEEDBACK_ID", store.nextId("account_feedback", "FEEDBACK_ID"));
		feedback.put("MEMBER_NO", me.getString("MEMBER_NO"));
		feedback.put("FEEDBACK_TEXT", in.getString("feedback_text"));
		feedback.put("CREATE_TIME", String.valueOf(System.currentTimeMillis()));
		store.table("account_feedback").add(feedback);
		out.set("result", "1");
	}

	/**
	 * POST /wehalal/avatarUpload: stores the posted picture and answers one line of JSON, "relust"
	 * "1" and the picture's URL in "imgUrl" ("relust" "-1" without a file).
	 */
	public void avatarUpload(HttpExchange ex) throws IOException {
		Multipart form = new Multipart(ex);
		JsonObject reply = new JsonObject();
		if (form.files.isEmpty()) {
			reply.addProperty("relust", "-1");
		} else {
			synchronized (store) {
				reply.addProperty("imgUrl", store.save(".jpg", form.files.get(0)));
			}
			reply.addProperty("relust", "1");
		}
		Backend.send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes("UTF-8"));
	}
}
