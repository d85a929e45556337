/*
 * Groups label entries under four lists in one DataBean: three are typed to their own entry
 * classes and one is an unbounded wildcard list. The three entry classes share the same three
 * fields yet are distinct types, so entries cannot move between their lists without conversion.
 * Access goes through getData() and then the getter for the wanted group, and each step returns
 * null until it is set.
 */
package com.th.yuetan.bean;

import java.util.List;

public class moonFirstPageLabelBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * These fields use non-ASCII identifiers, which Java allows. The compiler must read the
         * file in its actual encoding for these names to compile as written.
         */
        private List<WorkplaceBean> 职场;
        private List<LifeBean> 生活;
        private List<EmotionBean> 情感;
        /**
         * Declared as List<?>, so its elements come back as Object and nothing but null can be
         * added through this type.
         */
        private List<?> 故事;

        public List<WorkplaceBean> get职场() {
            return 职场;
        }

        public void set职场(List<WorkplaceBean> 职场) {
            this.职场 = 职场;
        }

        public List<LifeBean> get生活() {
            return 生活;
        }

        public void set生活(List<LifeBean> 生活) {
            this.生活 = 生活;
        }

        public List<EmotionBean> get情感() {
            return 情感;
        }

        public void set情感(List<EmotionBean> 情感) {
            this.情感 = 情感;
        }

        public List<?> get故事() {
            return 故事;
        }

        public void set故事(List<?> 故事) {
            this.故事 = 故事;
        }

        /**
         * Has the same fields as LifeBean and EmotionBean but is a separate class, so a
         * List<LifeBean> cannot be assigned to this group.
         */
        public static class WorkplaceBean {

            /**
             * Typed as Object, unlike the String id beside it, so callers must check its runtime
             * type before treating it as text.
             */
            private Object thPictureUrl;
            private String thPositiveId;
            private int thId;

            public Object getThPictureUrl() {
                return thPictureUrl;
            }

            public void setThPictureUrl(Object thPictureUrl) {
                this.thPictureUrl = thPictureUrl;
            }

            public String getThPositiveId() {
                return thPositiveId;
            }

            public void setThPositiveId(String thPositiveId) {
                this.thPositiveId = thPositiveId;
            }

            public int getThId() {
                return thId;
            }

            public void setThId(int thId) {
                this.thId = thId;
            }
        }

        public static class LifeBean {

            private Object thPictureUrl;
            private String thPositiveId;
            private int thId;

            public Object getThPictureUrl() {
                return thPictureUrl;
            }

            public void setThPictureUrl(Object thPictureUrl) {
                this.thPictureUrl = thPictureUrl;
            }

            public String getThPositiveId() {
                return thPositiveId;
            }

            public void setThPositiveId(String thPositiveId) {
                this.thPositiveId = thPositiveId;
            }

            public int getThId() {
                return thId;
            }

            public void setThId(int thId) {
                this.thId = thId;
            }
        }

        public static class EmotionBean {

            private Object thPictureUrl;
            private String thPositiveId;
            private int thId;

            public Object getThPictureUrl() {
                return thPictureUrl;
            }

            public void setThPictureUrl(Object thPictureUrl) {
                this.thPictureUrl = thPictureUrl;
            }

            public String getThPositiveId() {
                return thPositiveId;
            }

            public void setThPositiveId(String thPositiveId) {
                this.thPositiveId = thPositiveId;
            }

            public int getThId() {
                return thId;
            }

            public void setThId(int thId) {
                this.thId = thId;
            }
        }
    }
}
