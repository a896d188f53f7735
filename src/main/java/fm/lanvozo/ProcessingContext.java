package fm.lanvozo;

/**
 * The context an item is processed in (AbstractTimedItem.process).
 */
public class ProcessingContext {
}
