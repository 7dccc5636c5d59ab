/*
 * Holds a response envelope of an int code, a msg text and one InfoBean. InfoBean carries int
 * flags, a contact phone and a list of ReslistBean entries, and each ReslistBean can hold a list
 * of ListBean entries, so the data nests three levels deep. Every getter returns its field as last
 * set and every setter overwrites it with no check, so nothing here enforces a range or an order
 * of calls.
 */
package com.obtato.live.bean;

import java.util.List;

public class ClauseBasicBean {

    /**
     * Defaults to 0 until set, so a missing code and a code of 0 read the same.
     */
    private int code;
    private String msg;
    /**
     * Stays null when no info was set, so check getInfo for null before reading any flag.
     */
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        /**
         * Like every int flag in this class, it defaults to 0 when never set and keeps any int it
         * is given, with no range check.
         */
        private int Flag;
        private int SignUp;
        private int isOwner;
        private int Type;
        private int HasEnroll;
        private int EnrollFlag;
        /**
         * Kept as text, so leading zeros or a plus sign stay as given; nothing here checks its
         * format.
         */
        private String ContactPhone;
        private int showcancel;//是否展示取消按钮
        private int showapplication;//是否展示申请按钮
        private int showcallphone;//是否展示拨打按钮

        /**
         * Null until setReslist is called; getReslist returns this same list object, not a copy,
         * so a caller's edits change this bean.
         */
        private List<ReslistBean> reslist;

        public int getShowapplication() {
            return showapplication;
        }

        public void setShowapplication(int showapplication) {
            this.showapplication = showapplication;
        }

        public int getShowcancel() {
            return showcancel;
        }

        public void setShowcancel(int showcancel) {
            this.showcancel = showcancel;
        }

        public int getShowcallphone() {
            return showcallphone;
        }

        public void setShowcallphone(int showcallphone) {
            this.showcallphone = showcallphone;
        }

        public String getContactPhone() {
            return ContactPhone;
        }

        public void setContactPhone(String contactPhone) {
            ContactPhone = contactPhone;
        }


        public int getEnrollFlag() {
            return EnrollFlag;
        }

        public void setEnrollFlag(int enrollFlag) {
            EnrollFlag = enrollFlag;
        }

        public int getFlag() {
            return Flag;
        }

        public void setFlag(int flag) {
            Flag = flag;
        }

        public int getType() {
            return Type;
        }

        public int getSignUp() {
            return SignUp;
        }

        public void setType(int type) {
            Type = type;
        }

        public void setSignUp(int signUp) {
            SignUp = signUp;
        }

        public int getHasEnroll() {
            return HasEnroll;
        }

        public void setHasEnroll(int hasEnroll) {
            HasEnroll = hasEnroll;
        }

        public int getIsOwner() {
            return isOwner;
        }

        public void setIsOwner(int isOwner) {
            this.isOwner = isOwner;
        }

        public List<ReslistBean> getReslist() {
            return reslist;
        }

        public void setReslist(List<ReslistBean> reslist) {
            this.reslist = reslist;
        }

        public static class ReslistBean {
            private String Id;
            private String Name;
            /**
             * Typed Object, so it can hold any kind of value; test its runtime type before
             * casting, whereas ListBean.Value is declared String.
             */
            private Object Value;
            private int Type;
            /**
             * SmailType is a separate int from Type; both default to 0 and are stored without
             * checks.
             */
            private int SmailType;

            /**
             * The field shares its name with java.util.List; its accessors spell the type in full
             * and pass this exact list reference in and out.
             */
            private List<ListBean> List;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public Object getValue() {
                return Value;
            }

            public void setValue(Object value) {
                Value = value;
            }

            public int getType() {
                return Type;
            }

            public void setType(int type) {
                Type = type;
            }

            public int getSmailType() {
                return SmailType;
            }

            public void setSmailType(int smailType) {
                SmailType = smailType;
            }

            public java.util.List<ListBean> getList() {
                return List;
            }

            public void setList(java.util.List<ListBean> list) {
                List = list;
            }

            /**
             * Innermost entry with the same Id, Name, Type and SmailType shape as ReslistBean, but
             * its Value is a String and its List holds plain strings, so the nesting stops here.
             */
            public static class ListBean {
                private String Id;
                private String Name;
                private String Value;
                private int Type;
                private int SmailType;
                private java.util.List<String> List;

                public String getId() {
                    return Id;
                }

                public void setId(String id) {
                    Id = id;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String name) {
                    Name = name;
                }

                public String getValue() {
                    return Value;
                }

                public void setValue(String value) {
                    Value = value;
                }

                public int getType() {
                    return Type;
                }

                public void setType(int type) {
                    Type = type;
                }

                public int getSmailType() {
                    return SmailType;
                }

                public void setSmailType(int smailType) {
                    SmailType = smailType;
                }

                public java.util.List<String> getList() {
                    return List;
                }

                public void setList(java.util.List<String> list) {
                    List = list;
                }
            }
        }
    }
}
