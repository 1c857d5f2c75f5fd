/*
 * Holds a status code and a list of Evaluate entries. Each entry has the reviewer's logo and name,
 * the add time, the text, a score and a count.
 */
package com.dradafen.qzpay.bean;

import java.util.List;

public class EvaluateClass {

    public int status;
    public List<Evaluate> data;

    public int getStatus() {
        return status;
    }

    public List<Evaluate> getData() {
        return data;
    }

    public static class Evaluate {

        public String member_logo;
        public String geval_frommembername;
        public String geval_addtime;
        public String geval_content;
        /**
         * The score is a float, while the count below it is a String.
         */
        public float geval_scores;
        /**
         * Kept on every entry rather than once on the envelope.
         */
        public String evaluation_count;

        public String getMember_logo() {
            return member_logo;
        }

        public String getGeval_frommembername() {
            return geval_frommembername;
        }

        public String getGeval_addtime() {
            return geval_addtime;
        }

        public String getGeval_content() {
            return geval_content;
        }

        public float getGeval_scores() {
            return geval_scores;
        }

        public String getEvaluation_count() {
            return evaluation_count;
        }
    }
}
