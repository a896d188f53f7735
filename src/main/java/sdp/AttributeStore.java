/*
 * Keeps SDP attributes grouped by the string form of their type, with one insertion-ordered list
 * per type. add appends to a type's list and creates the list on first use. remove drops one
 * instance and deletes the key once the list is empty, while replace leaves a single entry for the
 * type. Lookups fill ValueHolder out-parameters: tryGetAll copies a type's list into a new array,
 * and tryGetFirst builds on it.
 */
package sdp;

import lanvozo.ListUtil;

import lanvozo.ArrayUtil2;
import lanvozo.MapUtil;
import lanvozo.ValueHolder;

import java.util.ArrayList;
import java.util.HashMap;

class AttributeStore {
    public AttributeStore() {
    }

    public void add(Attribute attr)
    {
        // Keys are the type's toString, so every other method must derive the key the same way.
        String name = attr.getAttributeType().toString();
        ValueHolder<ArrayList<Attribute>> attributes = new ValueHolder<ArrayList<Attribute>>(null);
        // On a miss a new list holding just this attribute is stored, so no list the store creates
        // starts out empty.
        if (!MapUtil.tryGet(attributesByName, name, attributes))
        {
            attributes = new ValueHolder<ArrayList<Attribute>>(new ArrayList<Attribute>());
            attributes.getValue().add(attr);
            MapUtil.put(attributesByName, name, attributes.getValue());
        }
        else
            attributes.getValue().add(attr);
    }

    public boolean remove(Attribute attr)
    {
        boolean result = false;
        ValueHolder<ArrayList<Attribute>> attributes = new ValueHolder<ArrayList<Attribute>>(null);
        if (MapUtil.tryGet(attributesByName, attr.getAttributeType().toString(), attributes))
        {
            if (attributes.getValue() == null)
                return false;
            result = attributes.getValue().remove(attr);
            // Deleting the key together with its last attribute keeps stored lists non-empty, so a
            // lookup after removing the only tool attribute reports a miss.
            if (ListUtil.size(attributes.getValue()) == 0)
                MapUtil.remove(attributesByName, attr.getAttributeType().toString());
        }
        return result;
    }

    // Removes every attribute stored under the given type.
    public boolean removeByType(AttributeType name)
    {
        return MapUtil.remove(attributesByName, name.toString());
    }

    public void replace(Attribute attr)
    {
        AttributeType attributeName = attr.getAttributeType();
        // Removing first drops any earlier attributes of this type, leaving exactly one.
        MapUtil.remove(attributesByName, attributeName.toString());
        ArrayList<Attribute> list = new ArrayList<Attribute>();
        list.add(attr);
        MapUtil.put(attributesByName, attributeName.toString(), list);
    }

    public Attribute[] getAll()
    {
        ArrayList<Attribute> all = new ArrayList<Attribute>();
        // Types come out in HashMap iteration order, while attributes within one type keep their
        // insertion order.
        for (ArrayList<Attribute> a : MapUtil.values(attributesByName))
        {
            all.addAll(a);
        }
        return all.toArray(new Attribute[0]);
    }

    public boolean tryGetFirst(AttributeType name, ValueHolder<Attribute> attribute)
    {
        boolean result = false;
        ValueHolder<Attribute[]> attributes = new ValueHolder<Attribute[]>(null);
        if (tryGetAll(name, attributes))
        {
            if (ArrayUtil2.length(attributes.getValue()) > 0)
            {
                attribute.setValue(attributes.getValue()[0]);
                result = true;
            }
            else
            {
                attribute.setValue(null);
                result = false;
            }
        }
        else
        {
            attribute.setValue(null);
            result = false;
        }
        return result;
    }

    public boolean tryGetAll(AttributeType name, ValueHolder<Attribute[]> attributes)
    {
        ValueHolder<ArrayList<Attribute>> list = new ValueHolder<ArrayList<Attribute>>(null);
        boolean result = MapUtil.tryGet(attributesByName, name.toString(), list);
        if (result)
        {
            int count = ListUtil.size(list.getValue());
            // A new array is filled, so callers cannot resize the stored list, though the
            // Attribute objects themselves are shared.
            attributes.setValue(new Attribute[count]);
            for (int i = 0; i < count; i++)
            {
                attributes.getValue()[i] = ListUtil.asList(list.getValue()).get(i);
            }
            result = true;
        }
        else
        {
            // A miss yields an empty array rather than null, so callers can take its length
            // without a null check.
            attributes.setValue(new Attribute[0]);
            result = false;
        }
        return result;
    }

    private HashMap<String, ArrayList<Attribute>> attributesByName = new HashMap<String, ArrayList<Attribute>>();
}
