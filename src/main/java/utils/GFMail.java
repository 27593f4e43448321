package utils;

import java.util.Date;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Builds one HTML mail. The constructor adds the body part first, attachFile adds further parts,
 * and send() sets the whole multipart as content.
 */
public class GFMail {
	private Session session;
	private Multipart multipart = null;
	private MimeMessage message;
	private Logger logger = Logger.getLogger(this.getClass());

	public GFMail(String aFromEmailAddr, String aToEmailAddr,
			String aSubject, String aBody) {
		System.out.println("Constructing GF Email");
		System.out.println("The email address is " + aToEmailAddr + " redirecting to " + "redirect@mail.example");
		/*
		 * Trailing line breaks after the body.
		 */
		aBody = aBody + "\r\n\r\n";
		try {
			InitialContext ctx = new InitialContext();
			// If the lookup fails, this is only logged and session stays null, but the message is
			// still built with it.
			session = (Session) ctx.lookup("mail/MyMail");
		} catch (NamingException e2) {
			logger.fatal("mail/MyMail could not be resolved in JNDI");
		}
		message = new MimeMessage(session);
		/*
		 * Construct the message
		 */
		try {
			// Set to
			message.setFrom(new InternetAddress(aFromEmailAddr));
			message.addRecipient(Message.RecipientType.TO, new InternetAddress(
					aToEmailAddr));
			/*
			 * Every message is also copied to a fixed review address.
			 */
			message.addRecipient(Message.RecipientType.CC, new InternetAddress(
				"review@mail.example"));
			// subject - kill newlines.
			message.setSubject(aSubject.replaceAll("\\n", ""));
			// date
			message.setSentDate(new Date());
			// The multipart container to which we'll add the attached files and the body.
			// NB the body goes first.
			multipart = new MimeMultipart();
			// Set Body
			MimeBodyPart messagePart = new MimeBodyPart();
			// The body is sent as UTF-8 HTML, so aBody is read as markup, not plain text.
			messagePart.setContent(aBody, "text/html; charset=utf-8");
			messagePart.setDisposition(Part.INLINE);
			multipart.addBodyPart(messagePart);
			System.out.println("Body added");
		} catch (Exception e) {
			// Errors while building the message are logged and swallowed, so the constructor never
			// throws for them and may leave the message incomplete.
			logger.error("Error creating mail message", e);
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/*
	 * Blind copy the email to an address.
	 */
	public void blindCopyTo(String bcc) {
		logger.info("Blind copying to: " + bcc);
	
		try {
			// An invalid address is only logged; recipients already added are kept. Each call adds
			// to the list and replaces nothing.
			message.addRecipient(Message.RecipientType.BCC, new InternetAddress(bcc));
		} catch (AddressException e) {
			logger.error("Address Exception adding blind copy address: " + bcc + e.getMessage());
		} catch (MessagingException e) {
			logger.error("Messaging Exception adding blind copy address: " + bcc + e.getMessage());
		}
	}
	
	/*
	 * Copy the email to an address.
	 */
	public void copyTo(String cc) {
		logger.info("Copying to: " + cc);
	
		try {
			// Adds to the existing CC list, which already holds the fixed review address.
			message.addRecipient(Message.RecipientType.CC, new InternetAddress(cc));
		} catch (AddressException e) {
			logger.error("Address Exception adding blind copy address: " + cc + e.getMessage());
		} catch (MessagingException e) {
			logger.error("Messaging Exception adding blind copy address: " + cc + e.getMessage());
		}
	}

	/*
	 * Used to add files to the multipart
	 */
	public void attachFile(String fname) {
		System.out.println("Attaching" + fname);
		/*
		 * MimeBodyPart is used to add the attachment as a separate multipart
		 */
		MimeBodyPart attachmentPart = new MimeBodyPart();
		// Every attachment goes out as application/octet-stream, whatever its extension.
		FileDataSource fileDataSource = new FileDataSource(fname) {
			@Override
			public String getContentType() {
				return "application/octet-stream";
			}
		};
		// NB datahandler throws exception
		try {
			// The file is read only when the message is written, so a missing file surfaces in
			// send(), not here.
			attachmentPart.setDataHandler(new DataHandler(fileDataSource));
			// Only the base name is sent; the directory path stays local.
			attachmentPart.setFileName(fileDataSource.getFile().getName());
			/*
			 * Disposition as attachment marks it as an attachment rather than
			 * another part of the body.
			 */
			attachmentPart.setDisposition(Part.ATTACHMENT);
			multipart.addBodyPart(attachmentPart);
			logger.debug("Attachment added");
		} catch (MessagingException e) {
			logger.error("Messaging Exception Adding Multipart body " + e.getMessage());
		}
	}

	public String send() {
		try {
			logger.info("Sending email");
			// The multipart is set here, so every attachFile call must come before send().
			message.setContent(multipart);
			Transport.send(message);
			return "Email Sent Okay";
		} catch (MessagingException e) {
			logger.error("Messaging Exception sending email " + e.getMessage());
			// Null marks failure; the success string is the only other result.
			return null;
		}
	}

};
