/*
 * Registers the user-center client and a UserServiceImpl as beans only when the property
 * user.clust.enable equals true; otherwise neither bean exists.
 */
package com.galnetia.user;

import com.galnetia.AbstractConfiguration;
import com.galnetia.user.impl.UserServiceImpl;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(name = "user.clust.enable", havingValue = "true")
public class UserClustConfiguration extends AbstractConfiguration {

    @Bean
    public UserServerClust getUserServerClust() {
        // Possible because this class shares the package of UserServerClust's package-private
        // constructor.
        return new UserServerClust();
    }

    @Bean
    public UserService getUserService() {
        return new UserServiceImpl();
    }
}
