/*
 * Holds one comment entry as five String fields exposed through getters and setters; no value is
 * validated.
 */
package com.talsarex.k2school;

    public class Register_comments {
        private String cmeli,comment,userAdd,id, userInfo;

        /**
         * Argument order is id, cmeli, userAdd, comment, which differs from the field declaration
         * order.
         */
        public Register_comments(String id, String cmeli, String userAdd, String comment) {
            this.id = id;
            this.cmeli = cmeli;
            this.userAdd = userAdd;
            this.comment = comment;
            this.userInfo=userInfo;
        }
        /**
         * All fields start null; fill them through the setters.
         */
        public Register_comments() {
        }
        public String getCmeli() {
            return cmeli;
        }



        public String getComment() {
            return comment;
        }

        public String getId() {
            return id;
        }

        public String getUserAdd() {
            return userAdd;
        }
        public String getUserInfo() {
            return userInfo;
        }

        public void setCmeli(String cmeli) {
            this.cmeli = cmeli;
        }



        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserAdd(String userAdd) {
            this.userAdd = userAdd;
        }
    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }


}
