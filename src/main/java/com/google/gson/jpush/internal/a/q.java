/*
 * Builds reflection-based adapters for object types by pairing a constructor from
 * constructorConstructor with a name-keyed map of bound fields. getBoundFields walks the class and
 * each superclass up to Object. For each declared field it asks the excluder whether the field may
 * be written and read, resolves the field's generic type at that level, and stores one r entry
 * under each of the field's names. The names come from getFieldNames, and a name that appears
 * twice anywhere in the hierarchy aborts with an IllegalArgumentException. access$5900 chooses a
 * single field's adapter, preferring the one named by annotation b.
 */
package com.google.gson.jpush.internal.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q
    implements com.google.gson.jpush.am
{
    /**
     * Package-visible rather than private, because access$5900 reads it from the factory it is
     * given.
     */
    final com.google.gson.jpush.internal.f constructorConstructor;
    private final com.google.gson.jpush.j fieldNamingPolicy;
    private final com.google.gson.jpush.internal.s excluder;

    public q(com.google.gson.jpush.internal.f constructorConstructor, com.google.gson.jpush.j fieldNamingPolicy, com.google.gson.jpush.internal.s excluder)
    {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
    }

    // Adapter for a field, preferring the one named by the field's annotation.
    static com.google.gson.jpush.al access$5900(q factory, com.google.gson.jpush.k context, Field field,
            com.google.gson.jpush.a.a fieldType)
    {
        com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
        if (annotation != null)
        {
            // g.a may return null, in which case the code falls through to the adapter registered
            // in context for the field's type.
            com.google.gson.jpush.al adapter = g.a(factory.constructorConstructor, context, fieldType, annotation);
            if (adapter != null)
            {
                return adapter;
            }
        }
        return context.a(fieldType);
    }

    /**
     * The first name is the annotation's a() if annotation c is present, otherwise the naming
     * policy's name; any further entries come from b() and serve as alternate names.
     */
    private List getFieldNames(Field field)
    {
        com.google.gson.jpush.j naming = this.fieldNamingPolicy;
        com.google.gson.jpush.annotations.c annotation = field.getAnnotation(com.google.gson.jpush.annotations.c.class);
        List names = new LinkedList();
        if (annotation == null)
        {
            names.add(naming.a(field));
            return names;
        }
        names.add(annotation.a());
        String arr[] = annotation.b();
        int len = arr.length;
        for (int i = 0; i < len; i++)
            names.add(arr[i]);
        return names;
    }

    private Map getBoundFields(com.google.gson.jpush.k context, com.google.gson.jpush.a.a<?> type, Class<?> raw)
    {
        LinkedHashMap result = new LinkedHashMap();
        // An interface has no instance fields to bind, so an empty map is returned.
        if (raw.isInterface())
            return result;
        Type declaredType = type.b();
        Class cls = raw;
        // The map is shared across every level of the hierarchy, so a subclass field and a
        // superclass field that have the same name collide below.
        while (cls != Object.class)
        {
            Field[] fields = cls.getDeclaredFields();
            Field[] arr = fields;
            int arrLen = fields.length;
            for (int i = 0; i < arrLen; i++)
            {
                Field field = arr[i];
                // excludeField returns true when the field is kept for that direction, so these
                // flags mean "may be written" and "may be read".
                boolean serialize = this.excludeField(field, true);
                boolean deserialize = this.excludeField(field, false);
                // A field kept in neither direction gets no entry at all.
                if ((!serialize) && (!deserialize))
                {
                    continue;
                }
                // Needed so that private and otherwise inaccessible fields can be read and set
                // through reflection.
                field.setAccessible(true);
                // Resolves the field's declared generic type in the context of the current type
                // token and its declaring class cls.
                Type fieldType = com.google.gson.jpush.internal.b.a(type.b(), cls, field.getGenericType());

                List fieldNames = this.getFieldNames(field);
                t previous = null;
                for (int ii = 0; ii < fieldNames.size(); ii++)
                {
                    String name = (String)fieldNames.get(ii);
                    // Only the first name is written. Alternate names are read-only, so names
                    // ["id", "uid"] give id serialize=true and uid serialize=false, while both
                    // keep the original deserialize flag.
                    if (ii != 0)
                    {
                        serialize = false;
                    }
                    com.google.gson.jpush.a.a fieldTypeToken = com.google.gson.jpush.a.a.a(fieldType);
                    boolean isPrimitive = com.google.gson.jpush.internal.af.a(fieldTypeToken.a());
                    t boundField = new r(this, name, serialize, deserialize, context, field, fieldTypeToken, isPrimitive);
                    t replaced = (t)result.put(name, boundField);
                    // put returns the entry the name displaced, and previous keeps the first such
                    // collision for this field.
                    previous = previous != null ? previous : replaced;
                }
                t replaced = previous;
                // A collision means two kept fields share a name, either directly or through an
                // alternate name. The message names the declared type and the g value of the
                // displaced entry.
                if (replaced != null)
                {
                    throw new IllegalArgumentException(declaredType + duplicateKeyMessage + replaced.g);
                }
            }
            // Moves to the resolved generic superclass so that the next level's fields resolve
            // their type variables against it.
            type = com.google.gson.jpush.a.a.a(com.google.gson.jpush.internal.b.a(type.b(), cls, cls.getGenericSuperclass()));
            cls = type.a();
        }

        return result;
    }

    private boolean excludeField(Field field, boolean serialize)
    {
        com.google.gson.jpush.internal.s localExcluder = this.excluder;
        Class<?> cls = field.getType();
        // True only when the excluder rejects neither the field's type nor the field itself for
        // this direction.
        return (!localExcluder.a(cls, serialize)) && (!localExcluder.a(field, serialize));
    }

	@Override
	public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k context, com.google.gson.jpush.a.a<T> type) {
        Class cls = type.a();
        s adapter = null;
        // Object.class.isAssignableFrom is false for primitive classes, so a primitive type token
        // gets a null result here.
        if(Object.class.isAssignableFrom(cls)) {
            com.google.gson.jpush.internal.ae constructor = constructorConstructor.a(type);
            adapter = new s(constructor, getBoundFields(context, type, cls), (byte) 0);
        }
        return adapter;
	}
    private static final String duplicateKeyMessage;

    // Decodes the message with a repeating five-character XOR key.
    static 
    {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5){
				case 0:
                    key = 23;
                    break;
				case 1:
                    key = 10;
                    break;
				case 2:
                    key = 127;
                    break;
				case 3:
                    key = 40;
                    break;
				default:
                    key = 86;
                    break;
            }
            // Index 6, for example, uses slot 6 % 5 = 1, which is key 10.
            chars[i] = (char)(key ^ chars[i]);
        }
        duplicateKeyMessage = new String(chars).intern();
    }
}
