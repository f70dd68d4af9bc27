/*
 * Holds a response as an outer object with one message entity carrying a RequestID, an int Code
 * and a list of UserFriendListGroupEntity entries, each with Mobile and ImKey strings, read
 * through getMessage(), then getUserFriendListGroup(), then each entry's getters.
 */
package com.garmevik.bean.backBean;

import java.util.List;

public class CommonIMBean {

    private MessageEntity Message;

    public MessageEntity getMessage() {
        return Message;
    }

    public void setMessage(MessageEntity Message) {
        this.Message = Message;
    }

    public static class MessageEntity {
        private String RequestID;
        private int Code;
        private List<UserFriendListGroupEntity> UserFriendListGroup;

        public String getRequestID() {
            return RequestID;
        }

        public void setRequestID(String RequestID) {
            this.RequestID = RequestID;
        }

        public int getCode() {
            return Code;
        }

        public void setCode(int Code) {
            this.Code = Code;
        }

        public List<UserFriendListGroupEntity> getUserFriendListGroup() {
            return UserFriendListGroup;
        }

        public void setUserFriendListGroup(List<UserFriendListGroupEntity> UserFriendListGroup) {
            this.UserFriendListGroup = UserFriendListGroup;
        }

        public static class UserFriendListGroupEntity {
            /**
             * Mobile and ImKey default to empty strings, so an entry built without them reads ""
             * instead of null, unlike Message, RequestID and the list, which have no initializer.
             */
            private String Mobile = "";
            private String ImKey = "";

            public String getImKey() {
                return ImKey;
            }

            public void setImKey(String imKey) {
                ImKey = imKey;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String mobile) {
                Mobile = mobile;
            }
        }
    }
}
