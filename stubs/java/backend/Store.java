// Part of the replacement backend server (stands in for the app's remote web services).
// What the server keeps: the catalogue, teachers, students with their hand-ins and a message with its
// replies and likes, seeded from stubs/backend-data/data.json; the users, classes and messages it is
// sent; and the files it serves (book packages, covers, avatars, the APK).
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class Store {

	/** Every address the server hands out; the app reaches it through the proxy setting. */
	static final String BASE = "http://service.example";

	static class User {
		String id, phone, password, nickName = "", realName = "", avatar = "", certificate = "";
		String schoolId = "", schoolName = "", degreeId = "0", majorId = "0", degreeName = "", majorName = "";
		String token = "", inviteCode, level = "";
		int type, shares;
		boolean inviteUsed;
		final Set<String> books = new LinkedHashSet<String>();
		final Set<String> unlocked = new LinkedHashSet<String>();
		final Set<String> follows = new LinkedHashSet<String>();
		final Set<String> teaches = new LinkedHashSet<String>();
		/** The sections a student handed in, by section id: sectionID, score and handInTime. */
		final Map<String, Map<?, ?>> handIns = new LinkedHashMap<String, Map<?, ?>>();
	}

	static class Member {
		String state;
		int comment = 1;

		Member(String state) {
			this.state = state;
		}
	}

	static class SchoolClass {
		String id, name, psw, teacherId, schoolId;
		boolean graduated;
		final Map<String, Member> members = new LinkedHashMap<String, Member>();
		final List<String> books = new ArrayList<String>();
	}

	static class Message {
		String id, authorId, title, text, time;
		boolean sentDeleted;
		final List<String> images = new ArrayList<String>();
		final Set<String> readers = new LinkedHashSet<String>();
		/** The readers the message was already handed to by getInboxMsges. */
		final Set<String> fetched = new LinkedHashSet<String>();
		/** The users who replied to it, once a reply, and who liked it. */
		final List<String> replies = new ArrayList<String>();
		final Set<String> ups = new LinkedHashSet<String>();
	}

	final Map<String, Object> data;
	final List<Map<String, Object>> books;
	final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, SchoolClass> classes = new LinkedHashMap<String, SchoolClass>();
	final Map<String, Message> messages = new LinkedHashMap<String, Message>();
	/** Whatever the app sends only to be kept: feedback, pay logs, orders, synchronised records. */
	final List<Object> records = new ArrayList<Object>();
	int nextUser = 10001, nextClass = 501, nextMessage = 1, nextOrder = 1;

	@SuppressWarnings("unchecked")
	Store(File dataDir) throws IOException {
		data = (Map<String, Object>) Json.parse(read(new File(dataDir, "data.json")));
		books = (List<Map<String, Object>>) data.get("books");
		for (Object name : list("images")) {
			files.put("/Images/" + name, png(String.valueOf(name)));
		}
		for (Map<String, Object> book : books) {
			String guid = (String) book.get("book_guid");
			byte[] zip = zip(dataDir, (String) book.get("package"), (List<Object>) book.get("generate"));
			files.put("/Books/" + guid + "/data.zip", zip);
			book.put("zipSize", zip.length);
			book.put("zipMd5", md5(zip));
		}
		Map<String, Object> version = (Map<String, Object>) data.get("version");
		Map<String, Object> apk = new LinkedHashMap<String, Object>();
		apk.put("version.txt", version.get("current"));
		files.put(apkPath(), zipOf(apk));
		for (Object o : list("teachers")) {
			Map<String, Object> t = (Map<String, Object>) o;
			User u = addUser(String.valueOf(t.get("phone")), String.valueOf(t.get("password")), 2);
			u.realName = String.valueOf(t.get("realName"));
			u.nickName = String.valueOf(t.get("nickName"));
			u.level = String.valueOf(t.get("level"));
			u.degreeName = String.valueOf(t.get("degreeName"));
			u.majorName = String.valueOf(t.get("majorName"));
			setSchool(u, String.valueOf(t.get("schoolID")));
			for (Object guid : (List<Object>) t.get("books")) {
				u.teaches.add(String.valueOf(guid));
			}
		}
		for (Object o : list("students")) {
			Map<String, Object> p = (Map<String, Object>) o;
			User u = addUser(String.valueOf(p.get("phone")), String.valueOf(p.get("password")), 1);
			u.realName = String.valueOf(p.get("realName"));
			u.nickName = u.realName;
			setSchool(u, String.valueOf(p.get("schoolID")));
			for (Object h : (List<Object>) p.get("handIns")) {
				u.handIns.put(String.valueOf(((Map<?, ?>) h).get("sectionID")), (Map<?, ?>) h);
			}
		}
		for (Object o : list("messages")) {
			Map<String, Object> m = (Map<String, Object>) o;
			Message msg = new Message();
			msg.id = String.valueOf(nextMessage++);
			msg.authorId = userByPhone(String.valueOf(m.get("author"))).id;
			msg.title = String.valueOf(m.get("title"));
			msg.text = String.valueOf(m.get("text"));
			msg.time = String.valueOf(m.get("time"));
			addIds(msg.readers, m.get("readers"));
			addIds(msg.replies, m.get("replies"));
			addIds(msg.ups, m.get("ups"));
			messages.put(msg.id, msg);
		}
	}

	/** Adds the ids of the users with these phones. */
	private void addIds(Collection<String> ids, Object phones) {
		for (Object phone : (List<?>) phones) {
			ids.add(userByPhone(String.valueOf(phone)).id);
		}
	}

	@SuppressWarnings("unchecked")
	List<Object> list(String key) {
		return (List<Object>) data.get(key);
	}

	String apkPath() {
		return "/App/EasyLesson-" + ((Map<?, ?>) data.get("version")).get("current") + ".apk";
	}

	User addUser(String phone, String password, int type) {
		User u = new User();
		u.id = String.valueOf(nextUser++);
		u.phone = phone;
		u.password = password;
		u.type = type;
		users.put(u.id, u);
		return u;
	}

	User userByPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	/** Sets the school id and, when the catalogue knows it, its name. */
	@SuppressWarnings("unchecked")
	boolean setSchool(User u, String schoolId) {
		for (Object p : list("provinces")) {
			for (Object c : (List<Object>) ((Map<String, Object>) p).get("cities")) {
				for (Object s : (List<Object>) ((Map<String, Object>) c).get("schools")) {
					Map<String, Object> school = (Map<String, Object>) s;
					if (String.valueOf(school.get("schoolID")).equals(schoolId)) {
						u.schoolId = schoolId;
						u.schoolName = String.valueOf(school.get("schoolName"));
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Sets the degree and major from their ids, as the catalogue names them. */
	@SuppressWarnings("unchecked")
	void setMajor(User u, String degreeId, String majorId) {
		for (Object d : list("degrees")) {
			Map<String, Object> degree = (Map<String, Object>) d;
			if (String.valueOf(degree.get("degreeId")).equals(degreeId)) {
				u.degreeId = degreeId;
				u.degreeName = String.valueOf(degree.get("degreeName"));
				for (Object m : (List<Object>) degree.get("majorList")) {
					Map<String, Object> major = (Map<String, Object>) m;
					if (String.valueOf(major.get("majorId")).equals(majorId)) {
						u.majorId = majorId;
						u.majorName = String.valueOf(major.get("majorName"));
					}
				}
			}
		}
	}

	Map<String, Object> book(String idOrGuid) {
		for (Map<String, Object> b : books) {
			if (idOrGuid.equalsIgnoreCase((String) b.get("book_guid")) || idOrGuid.equals(b.get("book_id"))) {
				return b;
			}
		}
		return null;
	}

	String avatar(User u) {
		return u.avatar.length() > 0 ? u.avatar : BASE + "/Images/avatar-default.png";
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	static String md5(byte[] bytes) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The book package: the files under the package folder plus the generated images and sounds. */
	private static byte[] zip(File dataDir, String packageDir, List<Object> generated) throws IOException {
		Map<String, Object> entries = new LinkedHashMap<String, Object>();
		if (packageDir != null) {
			File root = new File(dataDir, packageDir);
			collect(root, root, entries);
		}
		for (Object name : generated) {
			String n = String.valueOf(name);
			entries.put(n, n.endsWith(".wav") ? wav() : png(n));
		}
		return zipOf(entries);
	}

	private static void collect(File root, File dir, Map<String, Object> entries) throws IOException {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File f : children) {
			if (f.isDirectory()) {
				collect(root, f, entries);
			} else {
				entries.put(root.toURI().relativize(f.toURI()).getPath(), Files.readAllBytes(f.toPath()));
			}
		}
	}

	private static byte[] zipOf(Map<String, Object> entries) throws IOException {
		if (entries.isEmpty()) {
			// an empty archive is only its end record
			byte[] empty = new byte[22];
			empty[0] = 'P';
			empty[1] = 'K';
			empty[2] = 5;
			empty[3] = 6;
			return empty;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		for (Map.Entry<String, Object> e : entries.entrySet()) {
			ZipEntry entry = new ZipEntry(e.getKey());
			// a fixed time keeps the package's MD5 the same from run to run
			entry.setTime(1420070400000L);
			zip.putNextEntry(entry);
			Object v = e.getValue();
			zip.write(v instanceof byte[] ? (byte[]) v : String.valueOf(v).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		zip.close();
		return out.toByteArray();
	}

	/** A small plain picture, one square of a colour that comes from its name. */
	static byte[] png(String name) {
		try {
			BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
			for (int y = 0; y < 96; y++) {
				for (int x = 0; x < 96; x++) {
					image.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A quarter second of a 440 Hz tone, 8 kHz 8-bit mono PCM. */
	static byte[] wav() {
		int n = 2000;
		byte[] w = new byte[44 + n];
		String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
		int[] at = {0, 8, 12, 36};
		for (int i = 0; i < 4; i++) {
			System.arraycopy(tags[i].getBytes(StandardCharsets.US_ASCII), 0, w, at[i], 4);
		}
		int[][] fields = {{4, 36 + n, 4}, {16, 16, 4}, {20, 1, 2}, {22, 1, 2}, {24, 8000, 4}, {28, 8000, 4},
				{32, 1, 2}, {34, 8, 2}, {40, n, 4}};
		for (int[] f : fields) {
			for (int i = 0; i < f[2]; i++) {
				w[f[0] + i] = (byte) (f[1] >> (8 * i));
			}
		}
		for (int i = 0; i < n; i++) {
			w[44 + i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000));
		}
		return w;
	}
}
