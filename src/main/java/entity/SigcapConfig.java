/*
 * Holds the settings for signature capture: the email copy address, subject leader and body, the
 * page-signing rule, the counter text, and the delivery/collection leader and tail. The named
 * query SigcapConfig.findByDeviceName takes no parameter and returns every row ordered by id, so a
 * caller that needs one config must choose among the rows itself. Every field has both a getter
 * and a setter.
 */
package entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

// Sent to the clients over AMF, which carries read-write properties only
@Entity
@Table(name = "sigcap_config")
@NamedQuery(name = "SigcapConfig.findByDeviceName", query = "SELECT s FROM SigcapConfig s ORDER BY s.id")
public class SigcapConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No column name is given, so the column takes the field name, id.
	 */
	@Id
	@Column(unique = true, nullable = false)
	@SequenceGenerator(name = "SigcapConfigGen", sequenceName = "sigcap_config_id_seq", allocationSize = 1)
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "SigcapConfigGen")
	private Integer id;

	/**
	 * Limited to 200 characters, like the subject leader.
	 */
	@Column(name = "email_bcc", length = 200)
	private String emailBcc;

	@Column(name = "email_subject_leader", length = 200)
	private String emailSubjectLeader;

	/**
	 * The largest text here, at 2000 characters.
	 */
	@Column(name = "email_body", length = 2000)
	private String emailBody;

	// 1 = the signature goes on every page, otherwise on the last page only
	@Column(name = "sign_all_pages", nullable = false)
	private Integer signAllPages;

	/**
	 * Limited to 500 characters.
	 */
	@Column(name = "counter_text", length = 500)
	private String counterText;

	/**
	 * The leader and tail are separate 200-character columns. Nothing in this class combines them.
	 */
	@Column(name = "delivery_collection_leader", length = 200)
	private String deliveryCollectionLeader;

	@Column(name = "delivery_collection_tail", length = 200)
	private String deliveryCollectionTail;

	public SigcapConfig() {
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getEmailBcc() {
		return emailBcc;
	}

	public void setEmailBcc(String emailBcc) {
		this.emailBcc = emailBcc;
	}

	public String getEmailSubjectLeader() {
		return emailSubjectLeader;
	}

	public void setEmailSubjectLeader(String emailSubjectLeader) {
		this.emailSubjectLeader = emailSubjectLeader;
	}

	public String getEmailBody() {
		return emailBody;
	}

	public void setEmailBody(String emailBody) {
		this.emailBody = emailBody;
	}

	public Integer getSignAllPages() {
		return signAllPages;
	}

	/**
	 * The column is not null, so a config with signAllPages left null fails when it is saved.
	 */
	public void setSignAllPages(Integer signAllPages) {
		this.signAllPages = signAllPages;
	}

	public String getCounterText() {
		return counterText;
	}

	public void setCounterText(String counterText) {
		this.counterText = counterText;
	}

	public String getDeliveryCollectionLeader() {
		return deliveryCollectionLeader;
	}

	public void setDeliveryCollectionLeader(String deliveryCollectionLeader) {
		this.deliveryCollectionLeader = deliveryCollectionLeader;
	}

	public String getDeliveryCollectionTail() {
		return deliveryCollectionTail;
	}

	public void setDeliveryCollectionTail(String deliveryCollectionTail) {
		this.deliveryCollectionTail = deliveryCollectionTail;
	}
}
