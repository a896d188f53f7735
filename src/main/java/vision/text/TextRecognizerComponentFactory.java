/*
 * Shared Firebase component factory; create fetches the i_2 instance from the container and passes
 * it to a new l_2, so each call builds a new object.
 */
package vision.text;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.vision.text.internal.l_2;

import ea.i_2;

public final class TextRecognizerComponentFactory implements ComponentFactory {
    public static final TextRecognizerComponentFactory INSTANCE = new TextRecognizerComponentFactory();

    private TextRecognizerComponentFactory() {
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new l_2(componentContainer.get(i_2.class));
    }
}
