/*
 * Groups the enums whose values travel to and from the server. The two numeric enums render their
 * code through toString. The string enums carry Gson @SerializedName values equal to their stored
 * names, so JSON uses the lowercase or short tokens. Each string enum offers equalsName for an
 * exact, case-sensitive match and fromString for a case-insensitive lookup that returns null on
 * null or unknown input.
 */
package eu.dorrivik.service2;

import com.google.gson.annotations.SerializedName;

public class Contants {
    /**
     * Enum used to separate the different address types
     * <p/>
     */
    public enum ADDRESS_TYPE_NUMBER {
        /**
         * toString yields the code as text, so POSTAL prints 2; there is no lookup back from a
         * number.
         */
        ESTABLISHMENT(1), POSTAL(2), INVOICE(3), EMAIL(4);

        private final int name;

        ADDRESS_TYPE_NUMBER(int s) {name = s; }

        public final String toString() {
            return String.valueOf(name);
        }


    }

    /**
     * Enum used to separate the phone info type
     * <p/>
     */
    public enum PHONE_TYPE_NUMBER {
        /**
         * Codes are not contiguous: 6, 8 and 9 are unused, so the ordinal cannot stand in for the
         * code.
         */
        TELEPHONE(1), FAX(2), MOBILE(3), DIGIT(4), DEFAULT(5), SCRIPT(7), OLD(10);

        private final int name;

        PHONE_TYPE_NUMBER(int s) { name = s; }

        public final String toString() {
            return String.valueOf(name);
        }


    }
    public enum PHONE_TYPE {
        /**
         * In JSON these are read and written only as all, client and staff. fromString is looser,
         * so fromString("STAFF") returns STAFF while equalsName("STAFF") is false.
         */
        @SerializedName("all")ALL("all"), @SerializedName("client")CLIENT("client"), @SerializedName("staff")STAFF("staff");

        private final String name;

        PHONE_TYPE(String s) {name = s; }

        /**
         * Compares against the stored name exactly, and a null argument gives false.
         */
        public final boolean equalsName(String otherName) {
            return otherName != null && name.equals(otherName);
        }

        public final String toString() {
            return this.name;
        }
        /**
         * Get type from string
         *
         * @return PHONE_TYPE
         */
        public static PHONE_TYPE fromString(String name) {
            // A linear scan over values(); the names are distinct, so at most one constant
            // matches.
            if (name != null) {
                for (PHONE_TYPE type : PHONE_TYPE.values()) {
                    if (name.equalsIgnoreCase(type.toString())) {
                        return type;
                    }
                }
            }
            return null;
        }
    }

    public enum CONTACT_TYPE {
        /**
         * Gson maps person and user to these constants, and fromString("USER") returns USER.
         */
        @SerializedName("person")PERSON("person"), @SerializedName("user")USER("user");

        private final String name;

        CONTACT_TYPE(String s) {name = s; }

        public final boolean equalsName(String otherName) {
            return otherName != null && name.equals(otherName);
        }

        public final String toString() {
            return this.name;
        }

        public static CONTACT_TYPE fromString(String name) {
            if (name != null) {
                for (CONTACT_TYPE type : CONTACT_TYPE.values()) {
                    if (name.equalsIgnoreCase(type.toString())) {
                        return type;
                    }
                }
            }
            return null;
        }

    }
    public enum ACTION_SHORT {
        /**
         * Matching is on the whole token, so fromString("c") gives CREATE and never CGA or another
         * code starting with C.
         */
        @SerializedName("C")CREATE("C"), @SerializedName("U")UPDATE("U"), @SerializedName("D")DELETE("D"), @SerializedName("A")ADD_TO_OBJECT("A"), @SerializedName("GA")ADD_GROUP_TO_OBJECT("GA"), @SerializedName("CGA")CGA("CGA"), @SerializedName("S")SKIP_INFO("S");

        private final String name;

        ACTION_SHORT(String s) {name = s; }

        public final boolean equalsName(String otherName) {
            return otherName != null && name.equals(otherName);
        }

        public final String toString() {
            return this.name;
        }

        public static ACTION_SHORT fromString(String name) {
            if (name != null) {
                for (ACTION_SHORT type : ACTION_SHORT.values()) {
                    if (name.equalsIgnoreCase(type.toString())) {
                        return type;
                    }
                }
            }
            return null;
        }
    }
    public enum ACTION {
        /**
         * Same constant names as the first three ACTION_SHORT entries, but spelled out in full on
         * the wire, with the same Gson and lookup behaviour.
         */
        @SerializedName("create")CREATE("create"), @SerializedName("update")UPDATE("update"), @SerializedName("delete")DELETE("delete");

        private final String name;

        ACTION(String s) {name = s; }

        public final boolean equalsName(String otherName) {
            return otherName != null && name.equals(otherName);
        }

        public final String toString() {
            return this.name;
        }

        public static ACTION fromString(String name) {
            if (name != null) {
                for (ACTION type : ACTION.values()) {
                    if (name.equalsIgnoreCase(type.toString())) {
                        return type;
                    }
                }
            }
            return null;
        }
    }
    public enum APP_TYPE {
        /**
         * fromString("Installer") returns INSTALLER, while fromString("admin") returns null.
         */
        @SerializedName("client")CLIENT("client"), @SerializedName("installer")INSTALLER("installer");

        private final String name;

        APP_TYPE(String s) {name = s; }

        public final boolean equalsName(String otherName) {
            return otherName != null && name.equals(otherName);
        }

        public final String toString() {
            return this.name;
        }

        public static APP_TYPE fromString(String name) {
            if (name != null) {
                for (APP_TYPE type : APP_TYPE.values()) {
                    if (name.equalsIgnoreCase(type.toString())) {
                        return type;
                    }
                }
            }
            return null;
        }

    }
    public enum LOG_DIRECTION {
        /**
         * fromString accepts any casing, so Backward gives BACKWARD; callers must handle the null
         * returned for unknown text.
         */
        @SerializedName("forward")FORWARD("forward"), @SerializedName("backward")BACKWARD("backward");

        private final String name;

        LOG_DIRECTION(String s) {name = s; }

        public final boolean equalsName(String otherName) {
            return otherName != null && name.equals(otherName);
        }

        public final String toString() {
            return this.name;
        }

        public static LOG_DIRECTION fromString(String name) {
            if (name != null) {
                for (LOG_DIRECTION type : LOG_DIRECTION.values()) {
                    if (name.equalsIgnoreCase(type.toString())) {
                        return type;
                    }
                }
            }
            return null;
        }
    }

}
