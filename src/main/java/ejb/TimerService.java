/*
 * Routes document records to a Flex messaging destination and keeps a JMS topic connection open.
 * checkSigcapQueue starts the topic on first use and reads the list returned by
 * ds.getSignatureDocs(). It then routes each HmheadVO as an AsyncMessage through the
 * MessageBroker, tagged with its device name. startTopic builds one connection with a subscriber
 * session, whose listener is onMessage, and a separate publisher session on the same topic. As a
 * singleton, the topic fields are shared by all callers and live until preDestroy closes the
 * connection.
 */
package ejb;

import flex.messaging.MessageBroker;
import flex.messaging.messages.AsyncMessage;
import flex.messaging.util.UUIDUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.ejb.Singleton;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.log4j.Logger;

import valueObject.HmheadVO;

@Singleton
public class TimerService {
	@PersistenceContext(unitName = "Together")
	private EntityManager em;

	public void persist(Object object) {
		em.persist(object);
	}

	Logger logger = Logger.getLogger(getClass());
	@EJB
	DocumentService ds = null;
	private Topic topic;
	private TopicConnection topicConnection;
	private TopicSession topicSession;
	private TopicSession pubSession;
	private TopicSubscriber topicSubscriber;
	private TopicPublisher topicPublisher;
	private Boolean topicStarted = false;

	/**
	 * topicStarted is set only at the end of a successful startTopic, so a failed start is retried
	 * on the next call, and a failure does not stop the documents from being routed.
	 */
	public void checkSigcapQueue() {
		if (!topicStarted)
			startTopic();
		List<HmheadVO> docs = getDocData();
		logger.debug("The number of docs is " + docs.size());
		int ix = 0;
		MessageBroker msgBroker = MessageBroker.getMessageBroker(null);
		// One client id is shared by all messages of a call, while each message gets its own
		// message id.
		String clientID = UUIDUtils.createUUID();
		for (ix = 0; ix < docs.size(); ix++) {
			AsyncMessage msg = new AsyncMessage();
			msg.setDestination("messaging_JMS_Topic");
			msg.setClientId(clientID);
			msg.setMessageId(UUIDUtils.createUUID());
			msg.setTimestamp(System.currentTimeMillis());
			HmheadVO hmh = docs.get(ix);
			msg.setBody(hmh);
			Map<String, String> hdr = new HashMap<String, String>();
			hdr.put("msg_type", "pdf");
			// Headers mark every message as pdf and carry the device name taken from its record.
			hdr.put("device_name", docs.get(ix).getDeviceName());
			msg.setHeaders(hdr);
			msgBroker.routeMessageToService(msg, null);
			System.out.println("Message sent to tablet queue");
			msg = null;
		}
		docs = null;
	}

	private List<HmheadVO> getDocData() {
		return ds.getSignatureDocs();
	}

	private void setStatusTo(int id, int status) {
		ds.setQueueStatus(id, status, 0);
	}

	private void startTopic() {
		try {
			Context jndiContext = new InitialContext();
			TopicConnectionFactory tcf = (TopicConnectionFactory) jndiContext
					.lookup("jms/MyCF");
			if (tcf != null) {
				logger.debug("Topic Connection Factory for 'jms/MyCF' resolved");
			} else {
				logger.error("Topic Connection Factory for 'jms/MyCF' NOT FOUND");
			}
			// Lookup for a JMS Topic
			String topicName = "jms/MyTopic";
			topic = (Topic) jndiContext.lookup(topicName);
			// Create a Topic Connection, closing one left by a start that failed
			if (topicConnection != null)
				topicConnection.close();
			topicConnection = tcf.createTopicConnection();
			// Create two JMS session objects
			topicSession = topicConnection.createTopicSession(false,
					Session.AUTO_ACKNOWLEDGE);
			// The listener is registered before start(), and delivery to it begins only once the
			// connection starts.
			topicSubscriber = topicSession.createSubscriber(topic);
			topicSubscriber.setMessageListener(this::onMessage);
			pubSession = topicConnection.createTopicSession(false,
					Session.AUTO_ACKNOWLEDGE);
			topicPublisher = pubSession.createPublisher(topic);
			topicConnection.start();
			logger.info("JMS Topic Started");
			TextMessage outMessage = topicSession.createTextMessage();
			outMessage.setText("Hello from java publisher");
			// The greeting goes to the topic, so this bean's own subscriber receives it as well.
			topicPublisher.send(outMessage);
			topicStarted = true;
		} catch (NamingException e) {
			e.printStackTrace();
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects a TextMessage and prints its text; a JMSException while reading is printed and
	 * otherwise ignored.
	 */
	public void onMessage(Message message) {
		String text = "";
		try {
			TextMessage textMessage = (TextMessage) message;
			text = textMessage.getText();
			System.out.println("Java sees: " + text);
		} catch (JMSException jmse) {
			jmse.printStackTrace();
		}
	}

	@PostConstruct
	private void postConstruct() {
		logger.info("Signature Timer Queue Constructed ....................................");
	}

	@PreDestroy
	private void preDestroy() {
		logger.info("Signature Timer Queue About To Be Destroyed xxxxxxxxxxxxxxxxxxxxxxxxxxx");
		try {
			// Closing the connection also closes its sessions, subscriber and publisher.
			if (topicConnection != null)
				topicConnection.close();
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}
}
