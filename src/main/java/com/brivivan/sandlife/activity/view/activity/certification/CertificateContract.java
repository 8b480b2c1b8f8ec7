package com.brivivan.sandlife.activity.view.activity.certification;

/**
 * Real-name certification: whether the user is certified, the user's certified details, and the
 * reading (OCR) of an ID card picture. Each screen takes its own presenter from {@link
 * #getPresenter()} and sets itself as the view of the replies it shows.
 */
public class CertificateContract {

    /**
     * Each call gives a new presenter, so views set by one screen never receive another screen's
     * replies.
     */
    public static Presenter getPresenter() {
        return new CertificatePresenter();
    }

    public interface Presenter {
        /**
         * The setters return the presenter so a screen can set its view and send the request in
         * one chain.
         */
        Presenter setQueryView(QueryView view);

        Presenter setQueryInfoView(QueryInfoView view);

        Presenter setCertocrView(CertocrView view);

        /** Whether the user is certified ("certificate.query"). */
        void query();

        /** The user's certified details ("certificate.queryinfo"). */
        void queryInfo();

        /** Reads a picture of an ID card side ("certificate.certocr"). */
        void certocr(byte[] image);
    }

    public interface QueryView {
        /**
         * These are the reply fields as text; a field absent from the reply arrives as "".
         */
        void query(boolean isCertified, String realName, String idCard, String mobile, String activateTime);
    }

    public interface QueryInfoView {
        /** complemented: the user has to complete the details before certifying. */
        void queryInfo(boolean isCertified, String name, String idCard, String validDate, boolean complemented);
    }

    public interface CertocrView {
        /** name and number (front side) or validity (back side); identical: the card is the user's. */
        void certocr(String name, String num, String validDate, boolean identical);

        void certocrError();
    }
}
