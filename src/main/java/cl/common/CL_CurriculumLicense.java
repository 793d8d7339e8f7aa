package cl.common;

import cl.LMS.LMS_Constants;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

/**
 * A school's licence for one curriculum: type, seat count (negative means unlimited) and
 * start and end dates in LMS_Constants.LIC_DATE_F. A licence built from text that does not
 * parse keeps the reason in getError(), and the LMS refuses it.
 */
public class CL_CurriculumLicense implements Serializable {

    private static final long serialVersionUID = 1L;

    /** licence types; toString gives the text used in MakeSchool and batch files */
    public enum License {
        SITE("SITE LICENSE"),
        SEAT("SEAT LICENSE"),
        EVALUATION("EVALUATION"),
        RENEWAL_NEEDED("LICENSE_RENEWAL_NEEDED"),
        EXPIRED("EXPIRED LICENSE");

        private final String text;

        License(String text) {
            this.text = text;
        }

        public String toString() {
            return text;
        }

        /** the type with this text (case ignored), or null */
        public static License forText(String text) {
            License[] all = values();
            for (int i = 0; i < all.length; i++) {
                if (all[i].text.equalsIgnoreCase(text.trim())) {
                    return all[i];
                }
            }
            return null;
        }
    }

    private CL_Curriculum curriculum;
    private License type;
    private int seats;
    private Date start;
    private Date end;
    private String error;

    private CL_CurriculumLicense() {
    }

    public static CL_CurriculumLicense createLicense(CL_Curriculum curriculum, String type,
                                                     String seats, String start, String end) {
        CL_CurriculumLicense l = new CL_CurriculumLicense();
        l.curriculum = curriculum;
        l.type = License.forText(type);
        if (l.type == null) {
            l.error = "unknown licence type '" + type + "'";
        }
        try {
            l.seats = Integer.parseInt(seats.trim());
        } catch (NumberFormatException e) {
            l.error = "bad seat count '" + seats + "'";
        }
        l.start = parseDate(l, start);
        l.end = parseDate(l, end);
        return l;
    }

    private static Date parseDate(CL_CurriculumLicense l, String date) {
        try {
            synchronized (LMS_Constants.LIC_DATE_F) {
                return LMS_Constants.LIC_DATE_F.parse(date.trim());
            }
        } catch (ParseException e) {
            l.error = "bad date '" + date + "'";
            return null;
        }
    }

    public CL_Curriculum getCurriculum() {
        return curriculum;
    }

    public License getLicenseType() {
        return type;
    }

    public int getSeatCount() {
        return seats;
    }

    public Date getStartDate() {
        return start;
    }

    public Date getEndDate() {
        return end;
    }

    /** why the licence text did not parse, or null */
    public String getError() {
        return error;
    }

    public String toString() {
        return curriculum + ":" + type + ":" + seats + ":" + start + ":" + end;
    }
}
