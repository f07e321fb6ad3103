// Part of the replacement backend server (stands in for the app's remote web services).
// The answers to the SOAP methods and the /Api/Class/ calls, computed from what the Store holds.
// SOAP answers are {"HResult":code,"ResultMessage":text,"ResultData":...}; success has an empty
// ResultMessage, which several of the app's tasks require.
package backend;

import static backend.Json.obj;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import backend.Store.Member;
import backend.Store.Message;
import backend.Store.SchoolClass;
import backend.Store.User;

/**
 * Turns SOAP method names and /Api/Class/ paths into answer text by reading and changing the
 * shared Store, giving null for a name it does not handle. call() turns its first four positional
 * arguments into strings, with missing or null ones becoming "", then switches on the method name;
 * rest() first looks up the user and class named in the query map. fileList() and page() build a
 * book's file list and a message's HTML page. Every entry method except file() is synchronized on
 * this object, so Store changes happen one call at a time. Class members carry the state CT for
 * the creator, T for a joined teacher and S for a student; only S members count as students, and
 * CT members are never removed.
 */
class Services {

	private final Store s;
	private final Random random = new Random();

	Services(Store store) {
		s = store;
	}

	private static String ok(Object data) {
		return Json.write(obj("HResult", 0, "ResultMessage", "", "ResultData", data));
	}

	private static String fail(int code, String message) {
		return Json.write(obj("HResult", code, "ResultMessage", message, "ResultData", new ArrayList<Object>()));
	}

	private static List<Object> one(Object... keysAndValues) {
		List<Object> list = new ArrayList<Object>();
		list.add(obj(keysAndValues));
		return list;
	}

	private static String arg(List<Object> p, int i) {
		return i < p.size() && p.get(i) != null ? String.valueOf(p.get(i)) : "";
	}

	private static int toInt(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String[] ids(String commaJoined) {
		return commaJoined.split("\\s*,\\s*");
	}

	/** Answers one SOAP method with the JSON text to encrypt, or null for a method it doesn't know. */
	synchronized String call(String method, List<Object> p) {
		String a = arg(p, 0), b = arg(p, 1), c = arg(p, 2), d = arg(p, 3);
		User u;
		SchoolClass cls;
		switch (method) {
		// accounts
		case "userPhoneCheck":
			return s.userByPhone(a) != null ? fail(1001, "该手机号已注册") : ok(new ArrayList<Object>());
		case "userRegister":
			// account (the phone), user type, encoded password, nickname, real name, certificate,
			// school id, degree id, major id
			if (s.userByPhone(a) != null) {
				return fail(1001, "该手机号已注册");
			}
			u = s.addUser(a, c, "2".equals(b) ? 2 : 1);
			u.nickName = d;
			u.realName = arg(p, 4);
			u.certificate = arg(p, 5);
			s.setSchool(u, arg(p, 6));
			s.setMajor(u, arg(p, 7), arg(p, 8));
			return ok(one("userID", u.id));
		case "userLogin":
			u = s.userByPhone(a);
			if (u == null) {
				return fail(1002, "该手机号未注册");
			}
			if (!u.password.equals(b)) {
				return fail(1003, "密码错误");
			}
			u.token = Long.toHexString(random.nextLong());
			return ok(one("userID", u.id, "userType", u.type, "nickName", u.nickName, "realName", u.realName,
					"majorDegreeId", toInt(u.degreeId), "loginToken", u.token));
		case "getUserInfo":
			if ((u = s.users.get(a)) == null) {
				return fail(1002, "用户不存在");
			}
			return ok(one("userAccount", u.phone, "userType", u.type, "nickName", u.nickName, "realName", u.realName,
					"userAvatar", s.avatar(u), "teachCertificate", u.certificate, "schoolID", u.schoolId,
					"schoolName", u.schoolName, "degreeName", u.degreeName, "majorName", u.majorName,
					"classID", classOf(u)));
		case "modifyUserInfo":
			if ((u = s.users.get(a)) == null) {
				return fail(1002, "用户不存在");
			}
			if ("1".equals(b)) {
				u.nickName = c;
			} else if ("2".equals(b)) {
				u.realName = c;
			} else if ("3".equals(b)) {
				u.password = c;
			} else if ("4".equals(b)) {
				if (!s.setSchool(u, c)) {
					return fail(1004, "学校不存在");
				}
			} else if ("5".equals(b)) {
				u.degreeName = c;
			} else if ("6".equals(b)) {
				u.majorName = c;
			} else {
				return fail(1005, "不能修改此项");
			}
			return ok(new ArrayList<Object>());
		case "changePsw":
			if ((u = s.userByPhone(a)) == null) {
				return fail(1002, "该手机号未注册");
			}
			u.password = b;
			return ok(new ArrayList<Object>());
		case "uploadUserAvatar":
			if ((u = s.users.get(a)) == null) {
				return fail(1002, "用户不存在");
			}
			u.avatar = Store.BASE + save("/Avatars/" + u.id + "-", b);
			return Json.write(obj("HResult", 0, "ResultMessage", "", "ResultData", u.avatar));
		case "GetInvitationCode":
			if ((u = s.users.get(a)) == null) {
				return fail(1002, "用户不存在");
			}
			while (u.inviteCode == null || owner(u.inviteCode) != u) {
				u.inviteCode = Long.toString(100000 + random.nextInt(900000));
			}
			return ok(one("invitationCode", u.inviteCode, "isUsed", u.inviteUsed ? 1 : 0));
		case "UseInvitationCode":
			User owner = owner(b);
			u = s.users.get(a);
			if (owner == null || u == null) {
				return fail(1003, "邀请码无效");
			}
			if (owner == u) {
				return fail(1004, "不能使用自己的邀请码");
			}
			if (owner.inviteUsed) {
				return fail(1002, "邀请码已被使用");
			}
			owner.inviteUsed = true;
			u.unlocked.add(c.toUpperCase());
			return ok(new ArrayList<Object>());
		case "ShareRecord":
			if ((u = s.users.get(a)) == null) {
				return fail(1002, "用户不存在");
			}
			u.shares++;
			return ok(new ArrayList<Object>());
		case "messageFeedBack":
		case "SynchronizationAll":
		case "SavePayLog":
			s.records.add(obj("method", method, "para", p, "time", Store.now()));
			return Json.write(obj("HResult", 0, "result", 0, "ResultMessage", "", "ResultData", new ArrayList<Object>()));
		case "SaveDegreeAndMajor":
			if ((u = s.users.get(a)) == null) {
				return fail(1002, "用户不存在");
			}
			s.setMajor(u, b, c);
			u.degreeName = d.length() > 0 ? d : u.degreeName;
			u.majorName = arg(p, 4).length() > 0 ? arg(p, 4) : u.majorName;
			return ok(new ArrayList<Object>());
		case "schoolInfo":
			return ok(s.list("provinces"));
		case "GetDegreeAndMajor":
			return ok(s.list("degrees"));
		// catalogue
		case "GetClassifications":
			return ok(s.list("classifications"));
		case "GetBooksByClassificationsId":
			List<Object> tagged = new ArrayList<Object>();
			boolean byDegree = knownDegree(b);
			for (Map<String, Object> book : s.books) {
				if (a.equals(book.get("classificationsId")) && (!byDegree || b.equals(String.valueOf(book.get("degreeId"))))) {
					tagged.add(storeBook(book));
				}
			}
			return ok(tagged);
		case "SearchData":
			List<Object> found = new ArrayList<Object>();
			for (Map<String, Object> book : s.books) {
				String text = book.get("book_name") + " " + book.get("book_desc") + " " + book.get("author") + " "
						+ book.get("ISBN") + " " + book.get("majorName");
				if (text.toLowerCase().contains(a.trim().toLowerCase())) {
					found.add(storeBook(book));
				}
			}
			return ok(found);
		case "GetBooksByBarCode":
			List<Object> coded = new ArrayList<Object>();
			for (Map<String, Object> book : s.books) {
				if ("1".equals(a) ? b.equalsIgnoreCase((String) book.get("book_guid")) : b.equals(book.get("ISBN"))) {
					coded.add(storeBook(book));
				}
			}
			return ok(coded);
		case "addUserBook":
			if ((u = s.users.get(a)) == null || s.book(b) == null) {
				return fail(1002, "用户或书籍不存在");
			}
			return u.books.add(b.toUpperCase()) ? ok(new ArrayList<Object>()) : fail(20001, "已添加");
		case "GuangGao":
			List<Object> ads = new ArrayList<Object>();
			for (Object o : s.list("ads")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> ad = new LinkedHashMap<String, Object>((Map<String, Object>) o);
				ad.put("Icon", Store.BASE + "/Images/" + ad.get("Icon"));
				ad.put("BackGround", Store.BASE + "/Images/" + ad.get("BackGround"));
				ads.add(ad);
			}
			return Json.write(obj("advertising", ads));
		// payment and version
		case "CheckUserPaymentStatus":
			if ((u = s.users.get(b)) == null) {
				return fail(1002, "请先登录");
			}
			return ok(one("paymentStatus", u.unlocked.contains(c.toUpperCase()) ? 1 : 0));
		case "GetOrderNumber":
			String order = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ String.format("%04d", s.nextOrder++);
			s.records.add(obj("method", method, "orderNumber", order, "time", Store.now()));
			return ok(one("orderNumber", order));
		case "versionsCompare":
			Map<?, ?> version = (Map<?, ?>) s.data.get("version");
			String current = String.valueOf(version.get("current"));
			if (compareVersions(current, b) <= 0) {
				return ok(new ArrayList<Object>());
			}
			return Json.write(obj("HResult", 1, "ResultMessage", "", "ResultData", one("appDownloadPath",
					Store.BASE + s.apkPath(), "haveToUpdate", version.get("haveToUpdate"), "version", current)));
		// classes
		case "getClassesByTchID":
			List<Object> taught = new ArrayList<Object>();
			for (SchoolClass k : s.classes.values()) {
				if (k.teacherId.equals(a) && !k.graduated) {
					taught.add(obj("classID", toInt(k.id), "className", k.name, "classMemberNum", students(k).size(),
							"invitePsw", k.psw));
				}
			}
			return ok(taught);
		case "GetClassBySchoolID":
			List<Object> inSchool = new ArrayList<Object>();
			for (SchoolClass k : s.classes.values()) {
				if (k.schoolId.equals(a) && !k.graduated) {
					inSchool.add(obj("classID", k.id, "className", k.name, "createdName", s.users.get(k.teacherId).realName));
				}
			}
			return ok(inSchool);
		case "GetClassMemberByStu":
			if ((cls = s.classes.get(a)) == null) {
				return fail(1001, "班级不存在");
			}
			List<Object> studentList = new ArrayList<Object>();
			for (User m : students(cls)) {
				studentList.add(obj("avatar", s.avatar(m), "realName", m.realName));
			}
			return ok(one("className", cls.name, "studentList", studentList));
		case "getClassInfo":
			if ((cls = s.classes.get(b)) == null) {
				return fail(-1, "班级不存在");
			}
			return ok(one("classMemberNun", students(cls).size(), "classID", toInt(cls.id), "className", cls.name,
					"invitePsw", cls.psw, "books", classBooks(cls)));
		case "getClassBooks":
			// classId, userId
			cls = s.classes.get(a);
			return cls == null ? fail(-1, "班级不存在") : ok(classBooks(cls));
		case "modifyClassInfo":
			// userId, classId, then 1 and the new name, 2 and the comma-joined book GUIDs, or 3 and
			// the invite password
			if ((cls = s.classes.get(b)) == null || !cls.teacherId.equals(a)) {
				return fail(1, "不能修改此班级");
			}
			if ("1".equals(c)) {
				if (namedClass(a, d) != null && namedClass(a, d) != cls) {
					return fail(2001, "班级名称重复");
				}
				cls.name = d;
			} else if ("2".equals(c)) {
				cls.books.clear();
				for (String guid : ids(d)) {
					if (s.book(guid) != null) {
						cls.books.add(guid.toUpperCase());
					}
				}
			} else if ("3".equals(c)) {
				cls.psw = d;
			} else {
				return fail(2, "不能修改此项");
			}
			return ok(new ArrayList<Object>());
		case "createClass":
			if ((u = s.users.get(a)) == null) {
				return fail(1002, "用户不存在");
			}
			cls = createClass(u, b, c);
			return cls == null ? fail(2001, "班级名称重复") : ok(one("classID", toInt(cls.id)));
		case "removeClass":
			if ((cls = s.classes.get(b)) == null || !cls.teacherId.equals(a)) {
				return fail(1, "不能解散此班级");
			}
			s.classes.remove(cls.id);
			return ok(new ArrayList<Object>());
		case "SetClassGraduated":
			if ((cls = s.classes.get(a)) == null) {
				return fail(1, "班级不存在");
			}
			cls.graduated = true;
			return ok(new ArrayList<Object>());
		case "setComment":
			// userId, classId, member ids and 1 to stop their comments or 0 to allow them (the app's
			// mute, release, approve and reject); the member list shows commentType 1 for allowed
			return setComment(s.classes.get(b), c, String.valueOf(1 - toInt(d)));
		case "SetClassMemberComment":
			return setComment(s.classes.get(a), b, c);
		case "RemoveClassMemberList":
			if ((cls = s.classes.get(a)) == null) {
				return fail(1, "班级不存在");
			}
			for (String id : ids(b)) {
				if (cls.members.containsKey(id) && !"CT".equals(cls.members.get(id).state)) {
					cls.members.remove(id);
				}
			}
			return ok(new ArrayList<Object>());
		case "GetMsgAndReplyNum":
			if ((u = s.users.get(a)) == null) {
				return fail(1002, "用户不存在");
			}
			// the replies to the user's messages: a student's received ones, a teacher's sent ones
			if ("1".equals(b)) {
				SchoolClass mine = s.classes.get(classOf(u));
				List<Message> received = inbox(u.id);
				return ok(one("MessageCount", received.size(), "ReplyCount", replies(received), "ClassName",
						mine == null ? "" : mine.name));
			}
			int studentCount = 0, classCount = 0;
			for (SchoolClass k : s.classes.values()) {
				if (k.teacherId.equals(u.id) && !k.graduated) {
					classCount++;
					studentCount += students(k).size();
				}
			}
			List<Message> sent = sent(u.id);
			return ok(one("MessageCount", sent.size(), "ReplyCount", replies(sent), "StudentCount", studentCount,
					"ClassCount", classCount));
		// messages
		case "sendMsgForClass":
			if ((u = s.users.get(a)) == null) {
				return fail(1002, "用户不存在");
			}
			Message msg = new Message();
			msg.id = String.valueOf(s.nextMessage++);
			msg.authorId = u.id;
			msg.title = c;
			msg.text = "";
			// the app reads a message's time as yyyy/MM/dd H:m:s
			msg.time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
			if (p.size() > 3 && p.get(3) instanceof List) {
				for (Object item : (List<?>) p.get(3)) {
					Map<?, ?> part = (Map<?, ?>) item;
					String content = String.valueOf(part.get("Para2"));
					if ("2".equals(String.valueOf(part.get("Para1")))) {
						msg.images.add(Store.BASE + save("/Msg/" + msg.id + "-", content));
					} else {
						msg.text += content;
					}
				}
			}
			for (String id : ids(b)) {
				if (s.classes.containsKey(id)) {
					msg.readers.addAll(s.classes.get(id).members.keySet());
				}
			}
			msg.readers.remove(u.id);
			s.messages.put(msg.id, msg);
			return ok(new ArrayList<Object>());
		case "getInboxMsges":
			// the app lists them in reverse, so the oldest comes first here; it keeps what it was
			// handed and asks for the new ones, so each message is handed to a reader once
			List<Object> inbox = new ArrayList<Object>();
			for (Message m : "1".equals(b) || b.isEmpty() ? inbox(a) : new ArrayList<Message>()) {
				if (!m.fetched.add(a)) {
					continue;
				}
				User author = s.users.get(m.authorId);
				inbox.add(obj("msgID", m.id, "msgURL", msgUrl(m), "msgTitle", m.title, "msgIcon", icon(m),
						"authorID", m.authorId, "userAvatar", s.avatar(author), "authorName", author.realName,
						"authorType", String.valueOf(author.type), "createTime", m.time));
			}
			return ok(inbox);
		case "getSentMsges":
			List<Object> sentList = new ArrayList<Object>();
			for (Message m : sent(a)) {
				sentList.add(obj("msgID", m.id, "msgURL", msgUrl(m), "msgTitle", m.title, "msgIcon", icon(m),
						"upNum", String.valueOf(m.ups.size()), "commentNum", String.valueOf(m.replies.size()),
						"createTime", m.time));
			}
			Collections.reverse(sentList);
			return ok(sentList);
		case "getCommentNum":
			// the replies to and likes of the user's sent messages
			if ((u = s.users.get(a)) == null) {
				return fail(1002, "用户不存在");
			}
			List<Message> authored = sent(u.id);
			int ups = 0;
			for (Message m : authored) {
				ups += m.ups.size();
			}
			return ok(one("commentNum", replies(authored), "upNum", ups));
		case "deleteMsg":
			Message gone = s.messages.get(b);
			if (gone == null) {
				return fail(1, "消息不存在");
			}
			gone.sentDeleted |= gone.authorId.equals(a);
			gone.readers.remove(a);
			return ok(new ArrayList<Object>());
		// teachers
		case "getTopTeachers":
			List<Object> pairs = new ArrayList<Object>();
			for (Map<String, Object> book : s.books) {
				String guid = String.valueOf(book.get("book_guid")).toUpperCase();
				List<Object> teachers = new ArrayList<Object>();
				for (User t : s.users.values()) {
					if (t.type == 2 && (t.teaches.contains(guid) || teachesInClass(t, guid))) {
						teachers.add(teacher(t, s.users.get(a)));
					}
				}
				if (!teachers.isEmpty()) {
					pairs.add(obj("bookName", book.get("book_name"), "guid", book.get("book_guid"), "teachers", teachers));
				}
			}
			return ok(pairs);
		case "followTch":
		case "cancelFollowTch":
			// the teacher's id comes first, then the user's
			if (!s.users.containsKey(a) || (u = s.users.get(b)) == null) {
				return fail(1002, "用户不存在");
			}
			if (method.equals("followTch")) {
				u.follows.add(a);
			} else {
				u.follows.remove(a);
			}
			return ok(new ArrayList<Object>());
		// exams: the students' hand-ins (the exam pages make them; the Store holds the seeded ones)
		case "getChapterSection":
			// classId, book: how many of the class's students handed each section in
			cls = s.classes.get(a);
			return cls == null ? fail(-1, "班级不存在") : ok(one("sections", sections(s.book(b), students(cls), false)));
		case "getExamInfo":
			// classId, book, student: the student's score and time for each section
			if ((u = s.users.get(c)) == null) {
				return fail(1002, "用户不存在");
			}
			return ok(one("sections", sections(s.book(b), Collections.singletonList(u), true)));
		case "getExamUserInfo":
			// classId, sectionId
			List<Object> scores = new ArrayList<Object>();
			if ((cls = s.classes.get(a)) != null) {
				for (User m : students(cls)) {
					scores.add(handIn(obj("userID", toInt(m.id), "realName", m.realName), m, b));
				}
			}
			return ok(scores);
		case "GetQuestionCount":
			Map<String, Object> book = s.book(c);
			List<?> counts = book == null ? null : (List<?>) ((Map<?, ?>) book.get("questions")).get(d);
			Map<String, Object> areas = obj();
			for (int i = 0; i < 9; i++) {
				areas.put("area" + (i + 1), counts == null ? "0" : String.valueOf(counts.get(i)));
			}
			return ok(Collections.singletonList(areas));
		default:
			return null;
		}
	}

	/** Answers one /Api/Class/ call with the plain Body text, or null for a path it doesn't know. */
	synchronized String rest(String name, Map<String, String> q) {
		User u = s.users.get(q.get("userid"));
		SchoolClass cls = s.classes.get(q.containsKey("classid") ? q.get("classid") : "");
		List<Object> list = new ArrayList<Object>();
		switch (name) {
		case "GetClassMemberByClassID":
			if (cls != null) {
				for (Map.Entry<String, Member> e : cls.members.entrySet()) {
					User m = s.users.get(e.getKey());
					list.add(obj("userID", m.id, "userName", m.realName, "avatar", s.avatar(m), "userStatus",
							e.getValue().state, "commentType", e.getValue().comment));
				}
			}
			return Json.write(list);
		case "takePartInClass":
			if (u == null || cls == null || cls.graduated || !cls.psw.equals(q.get("invitepwd"))) {
				return "0";
			}
			if (!cls.members.containsKey(u.id)) {
				cls.members.put(u.id, new Member(u.type == 2 ? "T" : "S"));
			}
			return "1";
		case "createClass":
			cls = u == null ? null : createClass(u, q.get("classname"), q.get("invitepwd"));
			return cls == null ? "0" : cls.id;
		case "GetAllClassOfSchoolByUserID":
			if (u != null) {
				for (SchoolClass k : s.classes.values()) {
					boolean joined = k.members.containsKey(u.id);
					if (!k.graduated && (joined || k.schoolId.equals(u.schoolId))) {
						list.add(obj("classID", k.id, "className", k.name, "invitePwd", k.psw, "totalStudent",
								students(k).size(), "createdID", k.teacherId, "createdName",
								s.users.get(k.teacherId).realName, "isCreated", k.teacherId.equals(u.id) ? "1" : "0",
								"isJoin", joined ? "1" : "0"));
					}
				}
			}
			return Json.write(list);
		case "DeleteFromClass":
			if (u == null || cls == null || !cls.members.containsKey(u.id) || "CT".equals(cls.members.get(u.id).state)) {
				return "0";
			}
			cls.members.remove(u.id);
			return "1";
		default:
			return null;
		}
	}

	/** The encrypted JSON that a book's file_list address answers, or null for an unknown book. */
	synchronized String fileList(String guid) {
		Map<String, Object> b = s.book(guid);
		if (b == null) {
			return null;
		}
		guid = (String) b.get("book_guid");
		List<Object> files = one("fileUrl", Store.BASE + "/Books/" + guid + "/data.zip", "fileMd5", b.get("zipMd5"),
				"fileSize", b.get("zipSize"), "fileState", 0);
		return Json.write(obj("barCode", b.get("ISBN"), "bookName", b.get("book_name"), "bookDesc", b.get("book_desc"),
				"ageGroup", "1", "bookSeries", "", "bookMailUrl", "", "bookType", b.get("book_type"), "createTime",
				b.get("modi_time"), "publishID", "1", "totalSize", b.get("zipSize"), "isPreviewBook", false,
				"isNeedActivate", 0, "fileList", files));
	}

	synchronized List<Object> records() {
		return new ArrayList<Object>(s.records);
	}

	/** A stored file (package, cover, avatar, picture, APK) by its path, or null. */
	byte[] file(String path) {
		return s.files.get(path);
	}

	/** The page a message's msgURL opens, or null for an unknown message. */
	synchronized String page(String id) {
		Message m = s.messages.get(id);
		if (m == null) {
			return null;
		}
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
		html.append(escape(m.title)).append("</title></head><body><h1>").append(escape(m.title)).append("</h1><p>")
				.append(escape(s.users.get(m.authorId).realName)).append(" ").append(m.time).append("</p><p>")
				.append(escape(m.text)).append("</p>");
		for (String image : m.images) {
			html.append("<img src=\"").append(image).append("\">");
		}
		return html.append("</body></html>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private Map<String, Object> storeBook(Map<String, Object> b) {
		String guid = (String) b.get("book_guid");
		return obj("book_id", b.get("book_id"), "book_guid", guid, "book_name", b.get("book_name"), "book_desc",
				b.get("book_desc"), "book_type", b.get("book_type"), "book_icon", Store.BASE + "/Images/" + b.get("book_icon"),
				"book_size", String.valueOf(b.get("zipSize")), "book_price", b.get("book_price"), "modi_time",
				b.get("modi_time"), "file_list", Store.BASE + "/Books/" + guid + "/files.json", "ISBN", b.get("ISBN"),
				"author", b.get("author"), "modelType", b.get("modelType"), "degreeName", b.get("degreeName"),
				"majorName", b.get("majorName"));
	}

	private boolean knownDegree(String id) {
		for (Object d : s.list("degrees")) {
			if (String.valueOf(((Map<?, ?>) d).get("degreeId")).equals(id)) {
				return true;
			}
		}
		return false;
	}

	private static int compareVersions(String x, String y) {
		String[] a = x.split("\\."), b = y.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int diff = (i < a.length ? toInt(a[i]) : 0) - (i < b.length ? toInt(b[i]) : 0);
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	/** Stores a Base64 picture under a new path and returns the path. */
	private String save(String prefix, String base64) {
		String path = prefix + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + ".jpg";
		s.files.put(path, Base64.getMimeDecoder().decode(base64));
		return path;
	}

	private User owner(String code) {
		for (User u : s.users.values()) {
			if (code.equals(u.inviteCode)) {
				return u;
			}
		}
		return null;
	}

	/** The class a student belongs to, or "". */
	private String classOf(User u) {
		for (SchoolClass k : s.classes.values()) {
			if (!k.graduated && k.members.containsKey(u.id) && "S".equals(k.members.get(u.id).state)) {
				return k.id;
			}
		}
		return "";
	}

	private List<User> students(SchoolClass k) {
		List<User> list = new ArrayList<User>();
		for (Map.Entry<String, Member> e : k.members.entrySet()) {
			if ("S".equals(e.getValue().state)) {
				list.add(s.users.get(e.getKey()));
			}
		}
		return list;
	}

	private List<Object> classBooks(SchoolClass k) {
		List<Object> list = new ArrayList<Object>();
		for (String guid : k.books) {
			Map<String, Object> b = s.book(guid);
			list.add(obj("guid", b.get("book_guid"), "bookName", b.get("book_name")));
		}
		return list;
	}

	private SchoolClass namedClass(String teacherId, String name) {
		for (SchoolClass k : s.classes.values()) {
			if (k.teacherId.equals(teacherId) && k.name.equals(name)) {
				return k;
			}
		}
		return null;
	}

	private SchoolClass createClass(User teacher, String name, String psw) {
		if (name == null || namedClass(teacher.id, name) != null) {
			return null;
		}
		SchoolClass k = new SchoolClass();
		k.id = String.valueOf(s.nextClass++);
		k.name = name;
		k.psw = psw == null ? "" : psw;
		k.teacherId = teacher.id;
		k.schoolId = teacher.schoolId;
		k.members.put(teacher.id, new Member("CT"));
		s.classes.put(k.id, k);
		return k;
	}

	private String setComment(SchoolClass k, String userIds, String flag) {
		if (k == null) {
			return fail(1, "班级不存在");
		}
		for (String id : ids(userIds)) {
			if (k.members.containsKey(id)) {
				k.members.get(id).comment = toInt(flag);
			}
		}
		return ok(new ArrayList<Object>());
	}

	private List<Message> inbox(String userId) {
		List<Message> list = new ArrayList<Message>();
		for (Message m : s.messages.values()) {
			if (m.readers.contains(userId)) {
				list.add(m);
			}
		}
		return list;
	}

	/** The messages the user sent and still keeps in the sent list. */
	private List<Message> sent(String userId) {
		List<Message> list = new ArrayList<Message>();
		for (Message m : s.messages.values()) {
			if (m.authorId.equals(userId) && !m.sentDeleted) {
				list.add(m);
			}
		}
		return list;
	}

	private static int replies(List<Message> messages) {
		int replies = 0;
		for (Message m : messages) {
			replies += m.replies.size();
		}
		return replies;
	}

	private static String msgUrl(Message m) {
		return Store.BASE + "/Msg/" + m.id + ".html";
	}

	private static String icon(Message m) {
		return m.images.isEmpty() ? "" : m.images.get(0);
	}

	private boolean teachesInClass(User t, String guid) {
		for (SchoolClass k : s.classes.values()) {
			if (k.teacherId.equals(t.id) && !k.graduated && k.books.contains(guid)) {
				return true;
			}
		}
		return false;
	}

	private Map<String, Object> teacher(User t, User viewer) {
		int members = 0, fans = 0;
		for (SchoolClass k : s.classes.values()) {
			members += k.teacherId.equals(t.id) && !k.graduated ? students(k).size() : 0;
		}
		for (User u : s.users.values()) {
			fans += u.follows.contains(t.id) ? 1 : 0;
		}
		return obj("userID", t.id, "realName", t.realName, "userAvatar", s.avatar(t), "schoolID", t.schoolId,
				"schoolName", t.schoolName, "depName", t.degreeName, "account", t.phone, "level", t.level,
				"classMemberNum", String.valueOf(members), "fansNum", String.valueOf(fans), "followType",
				viewer != null && viewer.follows.contains(t.id) ? "1" : "0");
	}

	/**
	 * A book's chapters and their sections: with withScores, the one student's score and time; else
	 * how many of the students handed each in.
	 */
	private List<Object> sections(Map<String, Object> book, List<User> students, boolean withScores) {
		List<Object> list = new ArrayList<Object>();
		if (book == null) {
			return list;
		}
		for (Object o : (List<?>) book.get("chapters")) {
			Map<?, ?> chapter = (Map<?, ?>) o;
			Map<String, Object> entry = section(chapter, students, withScores);
			List<Object> subs = new ArrayList<Object>();
			for (Object sub : (List<?>) chapter.get("sections")) {
				subs.add(section((Map<?, ?>) sub, students, withScores));
			}
			entry.put("sections", subs);
			list.add(entry);
		}
		return list;
	}

	private static Map<String, Object> section(Map<?, ?> section, List<User> students, boolean withScores) {
		Map<String, Object> entry = obj("sectionID", section.get("sectionID"), "sectionName", section.get("sectionName"));
		String id = String.valueOf(section.get("sectionID"));
		if (withScores) {
			handIn(entry, students.get(0), id);
		} else {
			int finished = 0;
			for (User m : students) {
				finished += m.handIns.containsKey(id) ? 1 : 0;
			}
			entry.put("finishExamNum", finished);
		}
		return entry;
	}

	/** Adds the student's score and hand-in time for the section: 0 and "0" when not handed in. */
	private static Map<String, Object> handIn(Map<String, Object> entry, User student, String sectionId) {
		Map<?, ?> handIn = student.handIns.get(sectionId);
		entry.put("score", handIn == null ? 0 : handIn.get("score"));
		entry.put("handInTime", handIn == null ? "0" : handIn.get("handInTime"));
		return entry;
	}
}
