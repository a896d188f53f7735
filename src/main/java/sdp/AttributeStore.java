package sdp;

import lanvozo.ListUtil;

import fm.lanvozo.h_2;
import fm.lanvozo.i_2;
import fm.lanvozo.o8_2;
import fm.lanvozo.r8;

import java.util.ArrayList;
import java.util.HashMap;

class AttributeStore {
    public AttributeStore() {
    }

    public void add(Attribute attr)
    {
        String name = attr.getAttributeType().toString();
        r8<ArrayList<Attribute>> attributes = new r8<ArrayList<Attribute>>(null);
        if (!o8_2.i(attributesByName, name, attributes))
        {
            attributes = new r8<ArrayList<Attribute>>(new ArrayList<Attribute>());
            attributes.a().add(attr);
            o8_2.a(attributesByName, name, attributes.a());
        }
        else
            attributes.a().add(attr);
    }

    public boolean remove(Attribute attr)
    {
        boolean result = false;
        r8<ArrayList<Attribute>> attributes = new r8<ArrayList<Attribute>>(null);
        if (o8_2.i(attributesByName, attr.getAttributeType().toString(), attributes))
        {
            if (attributes.a() == null)
                return false;
            result = attributes.a().remove(attr);
            if (ListUtil.size(attributes.a()) == 0)
                o8_2.g(attributesByName, attr.getAttributeType().toString());
        }
        return result;
    }

    // Removes every attribute stored under the given type.
    public boolean contains(AttributeType name)
    {
        return o8_2.g(attributesByName, name.toString());
    }

    public void replace(Attribute attr)
    {
        AttributeType attributeName = attr.getAttributeType();
        o8_2.g(attributesByName, attributeName.toString());
        ArrayList<Attribute> list = new ArrayList<Attribute>();
        list.add(attr);
        o8_2.a(attributesByName, attributeName.toString(), list);
    }

    public Attribute[] getAll()
    {
        ArrayList<Attribute> all = new ArrayList<Attribute>();
        for (ArrayList<Attribute> a : o8_2.f(attributesByName))
        {
            i_2.a(all, a);
        }
        return all.toArray(new Attribute[0]);
    }

    public boolean tryGetFirst(AttributeType name, r8<Attribute> attribute)
    {
        boolean result = false;
        r8<Attribute[]> attributes = new r8<Attribute[]>(null);
        if (tryGetAll(name, attributes))
        {
            if (h_2.e(attributes.a()) > 0)
            {
                attribute.b(attributes.a()[0]);
                result = true;
            }
            else
            {
                attribute.b(null);
                result = false;
            }
        }
        else
        {
            attribute.b(null);
            result = false;
        }
        return result;
    }

    public boolean tryGetAll(AttributeType name, r8<Attribute[]> attributes)
    {
        r8<ArrayList<Attribute>> list = new r8<ArrayList<Attribute>>(null);
        boolean result = o8_2.i(attributesByName, name.toString(), list);
        if (result)
        {
            int count = ListUtil.size(list.a());
            attributes.b(new Attribute[count]);
            for (int i = 0; i < count; i++)
            {
                attributes.a()[i] = ListUtil.asList(list.a()).get(i);
            }
            result = true;
        }
        else
        {
            attributes.b(new Attribute[0]);
            result = false;
        }
        return result;
    }

    private HashMap<String, ArrayList<Attribute>> attributesByName = new HashMap<String, ArrayList<Attribute>>();
}
