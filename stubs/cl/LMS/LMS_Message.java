// Part of the LMS stand-in (the LMS is not part of this repository): builds and reads the LMS
// XML messages of the stand-in's protocol. A request is
//   <LMS:Message type="Op" ><LMS:Arg>...</LMS:Arg>...</LMS:Message>
// and a reply, on one line,
//   <LMS:Response type="Op" ><LMS:Result>...</LMS:Result></LMS:Response>   or
//   <LMS:Response type="Op" error_status="exception class" error_msg="..." error_code="" ></LMS:Response>
// Arguments and results are serialized Java objects in Base64.
package cl.LMS;

import cl.LMS.exception.LMS_Exception;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LMS_Message {

    private static final String ARG = "<LMS:Arg>";
    private static final String ARG_END = "</LMS:Arg>";
    private static final String RESULT = "<LMS:Result>";
    private static final String RESULT_END = "</LMS:Result>";

    /** only the project's and the JDK's classes are read back */
    private static final ObjectInputFilter FILTER =
        ObjectInputFilter.Config.createFilter("java.**;cl.**;!*");

    public static String message(String type, Object[] args) throws IOException {
        StringBuffer sb = new StringBuffer("<LMS:Message type=\"" + type + "\" >");
        for (int i = 0; i < args.length; i++) {
            sb.append(ARG).append(encode(args[i])).append(ARG_END);
        }
        return sb.append("</LMS:Message>").toString();
    }

    public static String response(String type, Object result) throws IOException {
        return "<LMS:Response type=\"" + type + "\" >" + RESULT + encode(result) + RESULT_END
            + "</LMS:Response>";
    }

    public static String errorResponse(String type, LMS_Exception e) {
        String code = e.getErrorFailureCode();
        return "<LMS:Response type=\"" + type + "\" error_status=\"" + e.getClass().getName()
            + "\" error_msg=\"" + escape(e.getMessage()) + "\" error_code=\""
            + escape(code) + "\" ></LMS:Response>";
    }

    /** the value of the first attribute of this name, or null */
    public static String getAttribute(String xml, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"").matcher(xml);
        return m.find() ? unescape(m.group(1)) : null;
    }

    public static List getArgs(String xml) throws IOException {
        List args = new ArrayList();
        int at = 0;
        while ((at = xml.indexOf(ARG, at)) >= 0) {
            int end = xml.indexOf(ARG_END, at);
            args.add(decode(xml.substring(at + ARG.length(), end)));
            at = end;
        }
        return args;
    }

    /**
     * The result of a reply; a reply with an error_status throws that exception again.
     */
    public static Object getResult(String xml) throws LMS_Exception, IOException {
        String status = getAttribute(xml, "error_status");
        if (status != null) {
            String msg = getAttribute(xml, "error_msg");
            LMS_Exception e;
            try {
                e = (LMS_Exception)Class.forName(status).getConstructor(new Class[] {String.class})
                    .newInstance(new Object[] {msg});
            } catch (Exception notKnown) {
                e = new LMS_Exception(status + ": " + msg);
            }
            e.setErrorFailureCode(getAttribute(xml, "error_code"));
            throw e;
        }
        int at = xml.indexOf(RESULT);
        if (at < 0) {
            throw new IOException("not an LMS response: " + xml);
        }
        return decode(xml.substring(at + RESULT.length(), xml.indexOf(RESULT_END, at)));
    }

    /**
     * Reads one message or response (up to its end tag, or to the end of the stream).
     */
    public static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            bytes.write(b, 0, n);
            String text = bytes.toString("ISO-8859-1");
            if (LMS_XML_Utils.hasEndMessage(text) || LMS_XML_Utils.hasEndResponse(text)) {
                break;
            }
        }
        return bytes.toString("ISO-8859-1").trim();
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;");
    }

    static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&gt;", ">").replace("&lt;", "<")
            .replace("&amp;", "&");
    }

    private static String encode(Object o) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(o);
        out.close();
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    private static Object decode(String text) throws IOException {
        ObjectInputStream in = new ObjectInputStream(
            new ByteArrayInputStream(Base64.getDecoder().decode(text.trim())));
        in.setObjectInputFilter(FILTER);
        try {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e.toString());
        }
    }
}
