/*
 * Stand-in for the app's back-end server (every address in com.zalvonex.handcameral.http.Api),
 * which this project cannot have. A small working server on the JDK's HTTP server and Gson: it keeps
 * accounts, the persons of each account, visits with their left/right eye images, diagnoses and
 * feedback in memory, and writes uploaded images into a folder, from where they are served at Api.IMAGE_URL.
 * Each Api address is one endpoint; the paths are taken from Api itself. Requests and replies are
 * JSON in the shapes the app's request and response classes read (the upload is multipart/form-data).
 * Every JSON reply is HTTP 200 with {code, message, data}: code 200 is success, any other code is a
 * refusal whose message says why.
 *
 * Start: java backend.BackendServer [uploadFolder] (port from the setting handcameral.api).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalvonex.handcameral.http.Api;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    // Status of a newly uploaded visit: not one of the app's "has record" statuses ("1", "2" in
    // AppConstants), so it counts as a current visit until DIA_INFO_CHANGE sets the posted status.
    static final String VISIT_NOT_DIAGNOSED = "0";

    private final HttpServer server;
    private final File uploadDir;
    private final Gson gson = new Gson();

    /** phone -> account */
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    /** personId -> person, in the shape of the app's PersonRequest */
    private final Map<String, JsonObject> persons = new LinkedHashMap<>();
    /** visitId -> visit, in the shape of the app's UploadResponse.Data */
    private final Map<String, JsonObject> visits = new LinkedHashMap<>();
    private final List<Diagnosis> diagnoses = new ArrayList<>();
    /** accountId -> its feedback, in the shape of the app's FeedBackRequest */
    private final Map<String, List<JsonObject>> feedbacks = new HashMap<>();
    /** one counter for account, person, visit and diagnosis ids */
    private int nextId = 1;

    /** The login reply's data (SignResponse.ServerModel); the password is not sent back. */
    static class Account {
        String userType;
        String invitecode;
        transient String password;
        String phone;
        String accountId;
        String token;
    }

    /** One item of GetPersonDiaListResponse's list. */
    static class Diagnosis {
        String createTime;
        String diagFee;
        int diagId;
        String diagResult;
        String diagSeq;
        String diagStatus;
        String diagTime;
        String doctorId;
        int visitId;
    }

    private BackendServer(int port, File uploadDir) throws IOException {
        this.uploadDir = uploadDir;
        uploadDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (Exception e) {
                    e.printStackTrace();
                    exchange.sendResponseHeaders(500, -1);
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public static BackendServer start(int port, File uploadDir) throws IOException {
        BackendServer backend = new BackendServer(port, uploadDir);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        URI base = URI.create(Api.BASE_URL);
        int port = base.getPort() == -1 ? 80 : base.getPort();
        File dir = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("backend").toFile();
        start(port, dir);
        System.out.println("Back-end stand-in at " + Api.BASE_URL + " (port " + port + "), uploads in " + dir);
    }

    private static String path(String url) {
        return URI.create(url).getPath();
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        JsonObject reply;
        if (path.equals(path(Api.LOGIN))) {
            reply = login(json(ex));
        } else if (path.equals(path(Api.REGISTER))) {
            reply = register(json(ex));
        } else if (path.equals(path(Api.RESET_PASS))) {
            reply = resetPass(json(ex));
        } else if (path.equals(path(Api.GET_ALL_PERSON))) {
            reply = getAllPerson(json(ex));
        } else if (path.equals(path(Api.ADD_NEW_PERSON))) {
            reply = addPerson(json(ex));
        } else if (path.startsWith(path(Api.DELETE_PERSON))) {
            reply = deletePerson(path.substring(path(Api.DELETE_PERSON).length()));
        } else if (path.equals(path(Api.UPLOAD_VISIT_INFO))) {
            reply = uploadVisit(ex);
        } else if (path.equals(path(Api.GET_CURRENT_VISIT))) {
            reply = getCurrentVisit(json(ex));
        } else if (path.equals(path(Api.GET_PERSON_DIA_LIST))) {
            reply = getPersonDiaList(json(ex));
        } else if (path.equals(path(Api.GET_ALL_VISIT_LIST))) {
            reply = getAllVisitList(json(ex));
        } else if (path.equals(path(Api.DIA_INFO_CHANGE))) {
            reply = changeDiaInfo(json(ex));
        } else if (path.equals(path(Api.FEEDBACK))) {
            reply = feedBack(json(ex));
        } else if (path.startsWith(path(Api.IMAGE_URL))) {
            sendImage(ex, path.substring(path(Api.IMAGE_URL).length()));
            return;
        } else {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- accounts

    /** UserRequest {phone, password} -> SignResponse */
    private JsonObject login(JsonObject req) {
        Account account = accounts.get(str(req, "phone"));
        if (account == null) {
            return refuse(404, "该手机号未注册");
        }
        if (!account.password.equals(str(req, "password"))) {
            return refuse(401, "密码错误");
        }
        account.token = UUID.randomUUID().toString();
        return ok(gson.toJsonTree(account));
    }

    /** RegisterRequest {phone, password, invitecode, userType} -> BaseResponse */
    private JsonObject register(JsonObject req) {
        String phone = str(req, "phone");
        if (accounts.containsKey(phone)) {
            return refuse(409, "该手机号已注册");
        }
        Account account = new Account();
        account.phone = phone;
        account.password = str(req, "password");
        account.invitecode = str(req, "invitecode");
        account.userType = str(req, "userType");
        account.accountId = String.valueOf(nextId++);
        accounts.put(phone, account);
        return ok(null);
    }

    /** RegisterRequest {phone, password (the new one), invitecode} -> BaseResponse */
    private JsonObject resetPass(JsonObject req) {
        Account account = accounts.get(str(req, "phone"));
        if (account == null) {
            return refuse(404, "该手机号未注册");
        }
        account.password = str(req, "password");
        return ok(null);
    }

    private Account accountById(String accountId) {
        for (Account account : accounts.values()) {
            if (account.accountId.equals(accountId)) {
                return account;
            }
        }
        return null;
    }

    // ---- persons

    /** GetByAccountIdRequest {accountId} -> GetAllPersonResponse {data: {list: [PersonRequest]}} */
    private JsonObject getAllPerson(JsonObject req) {
        String accountId = str(req, "accountId");
        if (accountById(accountId) == null) {
            return refuse(404, "账号不存在");
        }
        return ok(list(personsOf(accountId)));
    }

    private JsonArray personsOf(String accountId) {
        JsonArray list = new JsonArray();
        for (JsonObject person : persons.values()) {
            if (accountId.equals(str(person, "accountId"))) {
                list.add(person);
            }
        }
        return list;
    }

    /** PersonRequest -> AddPersonResponse {data: the stored person with its new personId} */
    private JsonObject addPerson(JsonObject req) {
        if (accountById(str(req, "accountId")) == null) {
            return refuse(404, "账号不存在");
        }
        String personId = String.valueOf(nextId++);
        req.addProperty("personId", personId);
        persons.put(personId, req);
        return ok(req);
    }

    /** personId in the path -> GetAllPersonResponse {data: {list: the account's remaining persons}} */
    private JsonObject deletePerson(String personId) {
        JsonObject person = persons.remove(personId);
        if (person == null) {
            return refuse(404, "就诊人不存在");
        }
        return ok(list(personsOf(str(person, "accountId"))));
    }

    // ---- visits

    /**
     * multipart/form-data: personId, collectEqp, collectType, visitCmt, files under L_files and
     * R_files -> UploadResponse {data: the new visit}. Images keep their own file names, since the
     * app finds its local copy by the name in lefteyeImgN/righteyeImgN; at most 9 per eye.
     */
    private JsonObject uploadVisit(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, List<String>> files = new HashMap<>();
        readMultipart(ex, fields, files);
        String personId = fields.get("personId");
        if (!persons.containsKey(personId)) {
            return refuse(404, "就诊人不存在");
        }
        JsonObject visit = new JsonObject();
        int visitId = nextId++;
        visit.addProperty("visitId", visitId);
        visit.addProperty("personId", personId);
        visit.addProperty("collectEqp", fields.get("collectEqp"));
        visit.addProperty("collectType", fields.get("collectType"));
        visit.addProperty("visitCmt", fields.get("visitCmt"));
        visit.addProperty("collectTime", now());
        visit.addProperty("visitStatus", VISIT_NOT_DIAGNOSED);
        addImages(visit, "lefteyeImg", files.get("L_files"));
        addImages(visit, "righteyeImg", files.get("R_files"));
        visits.put(String.valueOf(visitId), visit);
        return ok(visit);
    }

    private void addImages(JsonObject visit, String key, List<String> names) {
        for (int i = 0; names != null && i < names.size() && i < 9; i++) {
            visit.addProperty(key + (i + 1), names.get(i));
        }
    }

    private String accountOfVisit(JsonObject visit) {
        JsonObject person = persons.get(str(visit, "personId"));
        return person == null ? null : str(person, "accountId");
    }

    /**
     * GetByAccountIdRequest {accountId} -> GetCurrentVisitResponse {data: {list: visits}}: every
     * visit of the account's persons; the app splits them into current and history by visitStatus.
     */
    private JsonObject getCurrentVisit(JsonObject req) {
        String accountId = str(req, "accountId");
        if (accountById(accountId) == null) {
            return refuse(404, "账号不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject visit : visits.values()) {
            if (accountId.equals(accountOfVisit(visit))) {
                list.add(visit);
            }
        }
        return ok(list(list));
    }

    // ---- diagnoses

    /**
     * ChangeDiaStatusRequest {visitId, diagStatus, diagResult} -> BaseResponse. Stores the diagnosis
     * (diagSeq counts the visit's diagnoses from "1") and sets the visit's status to diagStatus.
     */
    private JsonObject changeDiaInfo(JsonObject req) {
        JsonObject visit = visits.get(str(req, "visitId"));
        if (visit == null) {
            return refuse(404, "就诊记录不存在");
        }
        int seq = 1;
        for (Diagnosis d : diagnoses) {
            if (d.visitId == visit.get("visitId").getAsInt()) {
                seq++;
            }
        }
        Diagnosis diagnosis = new Diagnosis();
        diagnosis.diagId = nextId++;
        diagnosis.visitId = visit.get("visitId").getAsInt();
        diagnosis.diagSeq = String.valueOf(seq);
        diagnosis.diagStatus = str(req, "diagStatus");
        diagnosis.diagResult = str(req, "diagResult");
        diagnosis.createTime = now();
        diagnosis.diagTime = diagnosis.createTime;
        diagnosis.diagFee = "0";
        diagnosis.doctorId = accountOfVisit(visit);
        diagnoses.add(diagnosis);
        visit.addProperty("visitStatus", diagnosis.diagStatus);
        return ok(null);
    }

    /** GetByPersonIdRequest {personId} -> GetPersonDiaListResponse {data: {list: diagnoses}} */
    private JsonObject getPersonDiaList(JsonObject req) {
        String personId = str(req, "personId");
        if (!persons.containsKey(personId)) {
            return refuse(404, "就诊人不存在");
        }
        JsonArray list = new JsonArray();
        for (Diagnosis d : diagnoses) {
            if (personId.equals(str(visits.get(String.valueOf(d.visitId)), "personId"))) {
                list.add(gson.toJsonTree(d));
            }
        }
        return ok(list(list));
    }

    /** GetByAccountIdRequest {accountId} -> GetPersonDiaListResponse: diagnoses of all its visits */
    private JsonObject getAllVisitList(JsonObject req) {
        String accountId = str(req, "accountId");
        if (accountById(accountId) == null) {
            return refuse(404, "账号不存在");
        }
        JsonArray list = new JsonArray();
        for (Diagnosis d : diagnoses) {
            if (accountId.equals(accountOfVisit(visits.get(String.valueOf(d.visitId))))) {
                list.add(gson.toJsonTree(d));
            }
        }
        return ok(list(list));
    }

    // ---- feedback

    /** FeedBackRequest {accountId, phone, content} -> BaseResponse; a feedback needs its text. */
    private JsonObject feedBack(JsonObject req) {
        String accountId = str(req, "accountId");
        if (accountById(accountId) == null) {
            return refuse(404, "账号不存在");
        }
        String content = str(req, "content");
        if (content == null || content.trim().isEmpty()) {
            return refuse(400, "反馈内容不能为空");
        }
        if (!feedbacks.containsKey(accountId)) {
            feedbacks.put(accountId, new ArrayList<JsonObject>());
        }
        feedbacks.get(accountId).add(req);
        return ok(null);
    }

    /** The feedback the account has sent, oldest first. */
    public List<JsonObject> feedbacksOf(String accountId) {
        return feedbacks.containsKey(accountId) ? feedbacks.get(accountId) : new ArrayList<JsonObject>();
    }

    // ---- images

    private void sendImage(HttpExchange ex, String name) throws IOException {
        File file = new File(uploadDir, new File(name).getName());
        if (!file.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
        ex.sendResponseHeaders(200, file.length());
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    /**
     * Splits a multipart/form-data body: text parts go into fields, file parts are written into
     * the upload folder under their own names, which are collected per part name in files.
     */
    private void readMultipart(HttpExchange ex, Map<String, String> fields, Map<String, List<String>> files) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length());
        // A CRLF in front of the body makes the first delimiter look like all the others.
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delimiter, 0);
        // After a delimiter: "--" closes the body, otherwise CRLF and the part's headers follow.
        while (data[pos + delimiter.length] != '-') {
            int start = pos + delimiter.length + 2;
            int headersEnd = indexOf(data, headerEnd, start);
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(data, delimiter, headersEnd + 4);
            byte[] content = Arrays.copyOfRange(data, headersEnd + 4, next);
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (filename == null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                filename = new File(filename).getName();
                Files.write(new File(uploadDir, filename).toPath(), content);
                if (!files.containsKey(name)) {
                    files.put(name, new ArrayList<String>());
                }
                files.get(name).add(filename);
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        Matcher m = Pattern.compile("; *" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }

    // ---- replies

    private static JsonObject json(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonObject list(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", "成功");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    private static JsonObject refuse(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }
}
