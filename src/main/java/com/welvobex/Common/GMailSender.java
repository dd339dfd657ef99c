/*
 * Collects the message parts through its setters and builds the MimeMessage only when send() is
 * called. The class is its own Authenticator, so the Session created in send() gets the login from
 * getPasswordAuthentication() with the account given to the constructor. Attachments accumulate
 * across calls and are not cleared by send(), so a second send() on the same object carries them
 * again.
 */
package com.welvobex.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends one mail with a text body and file attachments through Gmail's SMTP server, signing in
 * with the given account. send() blocks, so it must not run on the main thread.
 */
public class GMailSender extends Authenticator {
    private final String user;
    private final String password;
    private String[] to = new String[0];
    private String from = "";
    private String subject = "";
    private String body = "";
    private final List<MimeBodyPart> attachments = new ArrayList<MimeBodyPart>();
    /**
     * SMTP over SSL from the first byte on port 465, with login required.
     */
    private final Properties props = new Properties();

    public GMailSender(String user, String password) {
        this.user = user;
        this.password = password;
        props.put("mail.smtp.host", "smtp.gmail.com");
        props.put("mail.smtp.port", "465");
        props.put("mail.smtp.auth", "true");
        props.put("mail.smtp.ssl.enable", "true");
    }

    public void setTo(String[] to) {
        this.to = to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void addAttachment(String filePath) throws Exception {
        MimeBodyPart part = new MimeBodyPart();
        part.attachFile(filePath);
        attachments.add(part);
    }

    /**
     * Returns true only once Transport.send returns. Every failure, including a malformed address,
     * is thrown rather than reported as false.
     */
    public boolean send() throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(props, this));
        message.setFrom(new InternetAddress(from));
        InternetAddress[] addresses = new InternetAddress[to.length];
        for (int i = 0; i < to.length; i++) {
            addresses[i] = new InternetAddress(to[i]);
        }
        message.setRecipients(Message.RecipientType.TO, addresses);
        message.setSubject(subject);

        // The text part always comes first, followed by the attachments in the order they were
        // added.
        Multipart multipart = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(body == null ? "" : body);
        multipart.addBodyPart(text);
        for (MimeBodyPart part : attachments) {
            multipart.addBodyPart(part);
        }
        message.setContent(multipart);
        Transport.send(message);
        return true;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }
}
