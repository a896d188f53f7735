package lanvozo;

import java.util.ArrayList;

public class TypedList extends TypedCollection<Item, TypedList>
{

    /** 
     Gets a typed array of the collection.
     @param source The source collection.
     @return typed array
    */
    @Override
    protected Item[] toTypedArray(ArrayList<Item> source)
    {
        return source.toArray(new Item[0]);
    }

    protected TypedCollection createInstance()
    {
        // Always throws, so any collection path relying on createInstance fails for TypedList.
        throw new AbstractMethodError();
    }
}
