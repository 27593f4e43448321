/*
 * Boots one embedded EJB container and a GreenMail SMTP server, keeps them in static fields for
 * every subclass, and exposes the container's entity manager and a helper that runs set-up work in
 * a JTA transaction. start() runs before each subclass, but its null check builds everything only
 * on the first call in the JVM, and later classes reuse it. properties() copies the compiled main
 * classes into a module directory, then lists the data source, in-VM JMS broker, topic and mail
 * session for the container to create.
 */
package ie.galrirel.service;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import ejb.DatabaseManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import javax.ejb.embeddable.EJBContainer;
import javax.persistence.EntityManager;
import javax.transaction.TransactionManager;

import org.apache.openejb.loader.SystemInstance;
import org.junit.BeforeClass;

/**
 * Starts the program once, as the server does, in the embedded container against PostgreSQL,
 * with GreenMail on the mail port; tests reach it through EJBFacade.
 */
public abstract class ContainerTest {

	/**
	 * The SMTP port comes from the system property together.smtp.port, or 3025 when that is unset.
	 * GreenMail listens on it and the mail session sends to it, so both stay on the same port.
	 */
	private static final int SMTP_PORT = Integer.getInteger("together.smtp.port", 3025);
	private static EJBContainer container;
	protected static GreenMail mail;
	/**
	 * A new facade per test instance. Only the container and its resources are shared.
	 */
	protected final EJBFacade facade = new EJBFacade();

	/** The container's own persistence context of unit Together, as the beans use it. */
	protected static EntityManager em;
	/**
	 * JTA transaction manager taken from OpenEJB, which inTx uses to begin and end transactions
	 * that the container's entity manager joins.
	 */
	private static TransactionManager tx;

	@BeforeClass
	public static void start() throws Exception {
		// Static guard: the first subclass to run starts mail and the container, and any later
		// subclass in the same JVM finds them already running.
		if (container == null) {
			mail = new GreenMail(new ServerSetup(SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
			mail.start();
			container = EJBContainer.createEJBContainer(properties());
			// The bean's global JNDI name depends on the module directory being named Together,
			// which properties() creates. Index 0 selects the entity manager used throughout the
			// tests.
			em = ((DatabaseManager) container.getContext().lookup("java:global/Together/DatabaseManager")).getEntityManager(0);
			tx = SystemInstance.get().getComponent(TransactionManager.class);
		}
	}

	private static Properties properties() throws Exception {
		// The test classes directory's parent is taken as the build directory. Main classes are
		// expected in its classes folder next to it.
		Path build = Paths.get(ContainerTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent();
		Path classes = build.resolve("classes"), module = build.resolve("module/Together");
		// Walks every file and folder under classes and mirrors it into module/Together, creating
		// folders and overwriting files. Files.walk lists a folder before its contents, so each
		// target folder exists before anything is copied into it.
		try (Stream<Path> files = Files.walk(classes)) {
			for (Path from : (Iterable<Path>) files::iterator) {
				Path to = module.resolve(classes.relativize(from).toString());
				if (Files.isDirectory(from))
					Files.createDirectories(to);
				else
					Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		Properties p = new Properties();
		p.put(EJBContainer.MODULES, module.toFile());
		p.put("jdbc/together", "new://Resource?type=DataSource");
		p.put("jdbc/together.JdbcDriver", "org.postgresql.Driver");
		// JDBC URL from the together.jdbc system property, or a local PostgreSQL database when
		// that is unset.
		p.put("jdbc/together.JdbcUrl", System.getProperty("together.jdbc", "jdbc:postgresql://localhost:5432/together_test"));
		p.put("jdbc/together.UserName", "together");
		p.put("jdbc/together.Password", "together");
		p.put("jdbc/together.JtaManaged", "true");
		p.put("amq", "new://Resource?type=ActiveMQResourceAdapter");
		// Embedded broker inside the JVM with no JMX and no persistence, so messages are lost when
		// the test JVM ends.
		p.put("amq.BrokerXmlConfig", "broker:(vm://localhost)?useJmx=false&persistent=false");
		p.put("amq.ServerUrl", "vm://localhost");
		p.put("jms/MyCF", "new://Resource?type=javax.jms.TopicConnectionFactory");
		p.put("jms/MyCF.ResourceAdapter", "amq");
		p.put("jms/MyTopic", "new://Resource?type=javax.jms.Topic");
		p.put("jms/MyTopic.destination", "MyTopic");
		p.put("mail/MyMail", "new://Resource?type=javax.mail.Session");
		// The mail session sends to localhost on the GreenMail port, so mail sent by the beans can
		// be read through the mail field.
		p.put("mail/MyMail.mail.smtp.host", "localhost");
		p.put("mail/MyMail.mail.smtp.port", String.valueOf(SMTP_PORT));
		return p;
	}

	/** Runs work in one transaction of the container, as test data set-up. */
	protected <T> T inTx(Callable<T> work) throws Exception {
		// Begins a JTA transaction, which the container-managed entity manager joins for the
		// work's persist calls.
		tx.begin();
		try {
			T result = work.call();
			// Flushes inside the try block, so a constraint error raised by the written rows goes
			// to the catch and rolls back instead of leaving the transaction open.
			em.flush();
			tx.commit();
			return result;
		} catch (Exception e) {
			tx.rollback();
			throw e;
		}
	}
}
