/*
 * Bundles a value of type T with a Promise<Object> so both can be passed or stored as one object,
 * and either part can be replaced through its setter after construction.
 */
package lanvozo;

class CallbackHolder<T>
{
    private T value;
    private Promise<Object> callback;
    
    public Promise<Object> getCallback() 
    {
        return callback;
    }
    
    public T getValue()
    {
        return value;
    }
    
    public void setCallback(Promise<Object> callback) 
    {
        this.callback = callback;
    }
    
    public void setValue(T value) 
    {
        this.value = value;
    }
    
    public CallbackHolder(T value, Promise<Object> callback)
    {
        setValue(value);
        setCallback(callback);
    }
}
