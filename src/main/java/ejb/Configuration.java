/*
 * Loads key/value settings from the classpath when the bean is created. It exposes them either as
 * the raw Properties or as a list of label/data pairs. Together.properties is tried first, and
 * resource/DefaultTogether.properties is the fallback when the first is not found.
 */
package ejb;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.annotation.PostConstruct;
import javax.ejb.Stateless;

import valueObject.ValuePairVO;

@Stateless
public class Configuration {

    Properties prop = new Properties();
    InputStream inputs;
    List<ValuePairVO> valuePairs = new ArrayList<ValuePairVO>();

    @PostConstruct
    public void loadProperties() {
        try {
            populateProperties();
        } catch (IOException ex) {
           ex.printStackTrace();
        }
    }

    private void populateProperties() throws IOException {
        assignInputStreamForConfigurationFile();
        // Try-with-resources closes whichever stream was chosen once loading ends.
        try (InputStream in = inputs) {
            prop.load(in);
        }
    }

    private void assignInputStreamForConfigurationFile() {
        inputs = getClass().getClassLoader().getResourceAsStream("Together.properties");
        if (inputs == null) {
           inputs = getClass().getClassLoader().getResourceAsStream("resource/DefaultTogether.properties");
        }
    }

    public Properties getProperties() {
        return prop;
    }

    public List<ValuePairVO> getValuePairs() {
        // Rebuilt on each call from the current keys, so pairs never pile up across calls. Their
        // order follows the Properties key set, which need not match the file's order.
        valuePairs = new ArrayList<ValuePairVO>();
        Iterator properties = prop.keySet().iterator();
        while (properties.hasNext()) {
            handleProperty(properties.next());
        }
        return valuePairs;
    }

    private void handleProperty(Object obj) {
        // The cast holds for keys read by Properties.load, which are always strings.
        String key = (String) obj;
        String value = prop.getProperty(key);
        valuePairs.add(createValuePairVO(key, value));
    }

    private ValuePairVO createValuePairVO(String key, String value) {
        ValuePairVO valuePair = new ValuePairVO();
        valuePair.setLabel(key);
        valuePair.setData(value);
        return valuePair;
    }
}
