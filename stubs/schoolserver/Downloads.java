// The school server stand-in's files: pictures, news/circular/report/exam files, talking-book media, the APK, and the portal page.
package schoolserver;

import static schoolserver.SchoolData.array;
import static schoolserver.SchoolData.objects;
import static schoolserver.SchoolData.str;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves a file only under a path the app builds and only for a file the data names (a news
 * attachment, a picture of a known user...); its bytes are made on the fly from its extension:
 * a small JPEG or PNG, a one-page PDF, silent MP3 or WAV audio, a zip for the APK, text otherwise.
 */
class Downloads {

    /** A file's MIME type and bytes. */
    static class File {
        final String type;
        final byte[] bytes;

        File(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static final String JPEG = "/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/2wBDAQkJCQwLDBgNDRgyIRwhMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjIyMjL/wAARCAAQABADASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwClXulFeF16v+9+VvnueZ/uvnc//9k=";
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAKElEQVR4XmOwr9+PFT148QErYsBUOqoBA5GuAVMIgjCNgKBRDTTRAAB/WBqfSsNWtQAAAABJRU5ErkJggg==";

    static File find(SchoolData d, SchoolServer.Req r) {
        String path = URLDecoder.decode(r.path, StandardCharsets.UTF_8);
        if (path.equals("/getData.aspx")) {
            return portal(d, r.body);
        }
        if (path.equals("/ERschool.apk") || path.equals("/app.apk")) {
            return make(path);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        String dir = path.substring(0, path.lastIndexOf('/') + 1);
        String base = name.endsWith(".jpg") ? name.substring(0, name.length() - 4) : null;
        boolean known;
        switch (dir) {
            case "/Images/usersPic/":
                known = base != null && pictures(d).contains(base);
                break;
            case "/Images/stdEdugp/":
                known = base != null && d.find("eduGroups", "gpId", base) != null;
                break;
            case "/Student/Files/":
                known = base != null && base.startsWith("Lg_File_") && d.find("userFiles", "ufid", base.substring(8)) != null
                        || d.find("userFiles", "ufFilename", name) != null;
                break;
            case "/Student/Files/vbook/":
                known = base != null && base.startsWith("Lg_vb_") && d.find("vbooks", "vbookId", base.substring(6)) != null;
                break;
            case "/Files/vbook/":
                known = base != null && base.startsWith("Lg_") && d.find("vbooks", "vbookId", base.substring(3)) != null
                        || d.find("vbooks", "vFilename", name) != null;
                break;
            case "/Files/News/":
                known = attached(d.rows("news"), name);
                break;
            case "/personel/calendar/orgFiles/":
                known = attached(d.rows("orgFiles"), name);
                break;
            case "/Teacher/classDailyReport/":
                List<JsonObject> activities = new ArrayList<>();
                for (JsonObject report : d.rows("dailyReports")) {
                    activities.addAll(objects(array(report, "dailyReportList")));
                }
                known = attached(activities, name);
                break;
            case "/Student/oqq/":
                known = false;
                for (JsonObject exam : d.rows("onlineExams")) {
                    known |= K2Api.find(objects(array(exam, "questionsList")), "Filename", name) != null;
                }
                break;
            default:
                known = false;
        }
        return known && !name.isEmpty() ? make(name) : null;
    }

    /** The names under which the app asks for a person's picture: user names, student ids, picture names. */
    private static List<String> pictures(SchoolData d) {
        List<String> names = new ArrayList<>();
        for (String table : new String[]{"personel", "teachers", "students", "users"}) {
            for (JsonObject row : d.rows(table)) {
                names.add(str(row, "username"));
                names.add(str(row, "id"));
                names.add(str(row, "picturename"));
            }
        }
        names.removeIf(String::isEmpty);
        return names;
    }

    /** Whether a row of the list has the file among its Files. */
    private static boolean attached(List<JsonObject> rows, String name) {
        for (JsonObject row : rows) {
            if (K2Api.find(objects(array(row, "Files")), "Filename", name) != null) {
                return true;
            }
        }
        return false;
    }

    /** The length of the file served under a name. */
    static int size(String name) {
        return make(name).bytes.length;
    }

    private static File make(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "jpg":
            case "jpeg":
                return new File("image/jpeg", Base64.getDecoder().decode(JPEG));
            case "png":
                return new File("image/png", Base64.getDecoder().decode(PNG));
            case "pdf":
                return new File("application/pdf", pdf(name));
            case "mp3":
                return new File("audio/mpeg", mp3());
            case "wav":
                return new File("audio/wav", wav());
            case "apk":
            case "zip":
                return new File(ext.equals("apk") ? "application/vnd.android.package-archive" : "application/zip", zip(name));
            default:
                return new File("text/plain; charset=utf-8", ("فایل " + name + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A one-page PDF with the file's name on it. */
    private static byte[] pdf(String name) {
        String text = name.replaceAll("[^A-Za-z0-9._ -]", "_");
        String stream = "BT /F1 12 Tf 40 100 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 144] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** About a second of silence: MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz, mono. */
    private static byte[] mp3() {
        int frame = 144 * 128000 / 44100;
        ByteBuffer out = ByteBuffer.allocate(frame * 38);
        for (int i = 0; i < 38; i++) {
            out.put(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC4});
            out.put(new byte[frame - 4]);
        }
        return out.array();
    }

    /** A second of silence: 8 kHz, 8-bit, mono PCM. */
    private static byte[] wav() {
        int samples = 8000;
        ByteBuffer out = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        out.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        out.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
        for (int i = 0; i < samples; i++) {
            out.put((byte) 0x80);
        }
        return out.array();
    }

    /** A zip holding one text entry; enough for a download, not an installable package. */
    private static byte[] zip(String name) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write((name + " from the school server stand-in\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The web portal's page for a posted user name and password (Activity_setting opens it in a WebView). */
    private static File portal(SchoolData d, String form) {
        String username = "", password = "";
        for (String pair : form.split("&")) {
            String[] p = pair.split("=", 2);
            if (p.length == 2 && p[0].equals("username")) {
                username = URLDecoder.decode(p[1], StandardCharsets.UTF_8);
            } else if (p.length == 2 && p[0].equals("password")) {
                password = URLDecoder.decode(p[1], StandardCharsets.UTF_8);
            }
        }
        JsonObject user = K2Api.user(d, username);
        String body = user != null && str(user, "password").equals(password)
                ? "<h1>پرتال مدرسه</h1><p>" + SoapApi.escape(K2Api.fullName(d, username)) + " خوش آمدید.</p>"
                : "<h1>پرتال مدرسه</h1><p>نام کاربری یا رمز عبور اشتباه است.</p>";
        String html = "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"><title>پرتال مدرسه</title></head><body>"
                + body + "</body></html>";
        return new File("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
