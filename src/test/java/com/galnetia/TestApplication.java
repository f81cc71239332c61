package com.galnetia;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.WebApplicationType;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * An application with no configuration of its own: it gets the library's beans from its
 * auto-configuration and the given properties alone.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
public class TestApplication {

	/**
	 * Runs with no web server and the banner off; each property is "key=value", and one given here
	 * overrides the banner setting.
	 */
	public static ConfigurableApplicationContext start(String... properties) {
		return new SpringApplicationBuilder(TestApplication.class).web(WebApplicationType.NONE)
				.properties("spring.main.banner-mode=off").properties(properties).run();
	}

}
