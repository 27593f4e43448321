package ie.galrirel.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmokeTest extends ContainerTest {
	@Test
	public void ping() {
		assertEquals("Greetings Comrade", facade.ping());
	}
}
