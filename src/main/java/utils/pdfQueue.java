/*
 * Runs a background poller that forwards documents reported by DocumentService to devices, next to
 * a JMS topic connection. getInstance() hands out one shared pdfQueue. start() opens the topic
 * with this object as subscriber, publishes a greeting that onMessage prints, and launches one
 * pdfQueueThread if none is running. Every 3 seconds the thread fetches signature documents and
 * routes each through the Flex MessageBroker with msg_type and device_name headers. It then sets
 * that document's queue status. stop() ends the loop and closes the connection, after which
 * start() can run again.
 */
package utils;

import ejb.DocumentService;

import flex.messaging.MessageBroker;
import flex.messaging.messages.AsyncMessage;
import flex.messaging.util.UUIDUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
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

import org.apache.log4j.Logger;

import valueObject.HmheadVO;

public class pdfQueue implements MessageListener {

	/**
	 * Static, so every instance sees it. While it is non-null, start() does nothing; stop() resets
	 * it to null so a later start() makes a fresh worker.
	 */
	private static pdfQueueThread thread;
	private static pdfQueue instance=null;
	private Topic topic;
	private TopicConnection topicConnection;
	private TopicSession topicSession;
	private TopicSession pubSession;
    private TopicSubscriber topicSubscriber;
    private TopicPublisher topicPublisher;
	private Logger logger = Logger.getLogger(this.getClass());

	protected pdfQueue() {}

	public static pdfQueue getInstance() {
		// Created on the first call; every later call returns that same object.
		if (instance==null) instance=new pdfQueue();
		return instance;
	}

	public void start() {
		if (thread==null) {
			logger.info("PDFQueue thread starting");
			thread=new pdfQueueThread();
			// The topic is opened before the thread starts. startTopic catches and prints
			// NamingException and JMSException, so the thread still starts after such a failure.
			this.startTopic();   // Start receiving messages
			// Start the thread
			thread.start();
		}
	}
	
	public void stop() {
        // The loop checks running only at the top of each pass, so the worker ends after its
        // current sends and its sleep of up to 3 seconds.
        thread.running=false;
        thread=null;
		try {
			if (topicConnection!=null) topicConnection.close();   // closes its sessions, subscriber and publisher; start() opens them again
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves the factory and topic through JNDI, then opens two sessions on one connection: one
	 * whose subscriber delivers to onMessage, and one holding the publisher.
	 */
	private void startTopic() {
		try {
			
			Context jndiContext = new InitialContext();
        
			// JNDI location of the topic connection factory
			TopicConnectionFactory tcf = (TopicConnectionFactory)jndiContext.lookup("jms/MyCF");
			
			if (tcf!=null) logger.debug("Topic Connection Factory for 'jms/MyCF' resolved");
			else { logger.error("Topic Connection Factory for 'jms/MyCF' NOT FOUND"); }
			
			String topicName = "jms/MyTopic";
			topic = (Topic) jndiContext.lookup(topicName);
			
			topicConnection = tcf.createTopicConnection();
		    topicSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
		    topicSubscriber = topicSession.createSubscriber(topic);
			topicSubscriber.setMessageListener(this);
			
			pubSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
			topicPublisher = pubSession.createPublisher(topic);
			// JMS holds back delivery to the listener until the connection starts, so this call
			// follows the subscriber and publisher setup.
			topicConnection.start();
			
			logger.info("JMS Topic Started");
			
            // This object is subscribed to the same topic, so onMessage receives this greeting and
            // prints it.
            TextMessage outMessage = topicSession.createTextMessage();
            outMessage.setText("Hello from java publisher");
            topicPublisher.send(outMessage);

		} catch (NamingException e) {
			e.printStackTrace();
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Casts each incoming message to TextMessage and prints its text. A JMSException while reading
	 * is printed and the message is otherwise dropped.
	 */
	public void onMessage(Message message) {
	      String text="";
	      try {
			TextMessage textMessage = (TextMessage) message;
			text = textMessage.getText();
	        System.out.println("Java sees: " + text);
	      } catch (JMSException jmse) {
	         jmse.printStackTrace();
	      }
	    }

	//-----------------------------------------------------------------
	//   PDF QUEUE THREAD
	//-----------------------------------------------------------------
	
	public static class pdfQueueThread extends Thread {

		private Logger logger = Logger.getLogger(this.getClass());
		/**
		 * Declared volatile so the false that stop() writes from another thread is seen by the
		 * loop check.
		 */
		public volatile boolean running=true;
		/**
		 * Counts loop passes and is used only in the debug log.
		 */
		private int cnt=0;
		private DocumentService docService;
		
		public void run() {
			
			logger.info("THREAD STARTED ************************");
			
			// One client ID is made per run and reused for every message this thread sends.
			MessageBroker msgBroker = MessageBroker.getMessageBroker(null);
			String clientID = UUIDUtils.createUUID();
			try {
				InitialContext ctx = new InitialContext();
				docService = (DocumentService) ctx.lookup("java:global/Together/DocumentService!ejb.DocumentService");
				System.out.println("jndi okay for Document Service");
			} catch (NamingException e2) {
				e2.printStackTrace();
			}
			
			// Each pass fetches the documents, sends each one, sets its status, then sleeps 3000
			// ms. For example, 5 documents give 5 sends and 5 status updates before the sleep.
			while (running) {
				cnt++;

				logger.debug("The count is "+cnt);
				
				List<HmheadVO> docs=getDocData();
				logger.debug("The number of docs is "+docs.size());
				int ix=0;
				for (ix=0; ix<docs.size(); ix++) {
					AsyncMessage msg=new AsyncMessage();
					msg.setDestination("messaging_JMS_Topic");
					msg.setClientId(clientID);
					msg.setMessageId(UUIDUtils.createUUID());
					msg.setTimestamp(System.currentTimeMillis());
					// The whole HmheadVO becomes the message body.
					msg.setBody(docs.get(ix));
					// The device_name header addresses the message to a specific device
					Map<String,String> hdr=new HashMap<String,String>();
					hdr.put("msg_type", "pdf");
					hdr.put("device_name", docs.get(ix).getDeviceName());
					msg.setHeaders(hdr);
					
					// Hands the message to the broker, which delivers it through the service for
					// destination messaging_JMS_Topic.
					msgBroker.routeMessageToService(msg, null);
					System.out.println("Message sent to tablet queue");
					msg=null;
					// Only after routing is the document's queue entry set to status 1 with db 0,
					// through a fresh lookup in setStatusTo.
					setStatusTo(docs.get(ix).getQueueId(),1,0);
					
				}
				docs=null;
					
				try {
					// An interrupt only cuts the sleep short and is printed; the loop carries on
					// while running stays true.
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					System.out.println("Interrupted exception in pdfQueue");
					e.printStackTrace();
				}
			}
		}

		/*
		 * Sets the queue status of the doc currently being processed.
		 */
		private void setStatusTo(int id, int status, int db) {
			// Looks up DocumentService through JNDI on every call. A NamingException is printed
			// and no status is set.
			DocumentService ds=null;
			try {
				InitialContext ctx = new InitialContext();
				ds = (DocumentService) ctx.lookup("java:global/Together/DocumentService!ejb.DocumentService");
				logger.debug("jndi okay for DocumentService from pdfQueue");
				ds.setQueueStatus(id,status,db);
			} catch (NamingException e2) {
				e2.printStackTrace();
			}
		}
		
		/**
		 * Returns the service's signature documents, or an empty list if the lookup fails, so the
		 * loop then sends nothing on that pass.
		 */
		private List<HmheadVO> getDocData() {
			DocumentService ds=null;
			try {
				InitialContext ctx = new InitialContext();
				ds = (DocumentService) ctx.lookup("java:global/Together/DocumentService!ejb.DocumentService");
				logger.debug("jndi okay for DocumentService from pdfQueue");
				return ds.getSignatureDocs();
			} catch (NamingException e2) {
				e2.printStackTrace();
			}
			return new ArrayList<HmheadVO>();
		}
	}

}
