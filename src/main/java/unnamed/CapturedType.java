/*
 * Models a captured type for the Kotlin type checker: a capture status, a captured-type
 * constructor, an optional projection type, an attributes value and two flags. Each
 * transformation, whether replacing attributes, changing nullability or refining, builds a new
 * instance from the current fields instead of mutating this one. Both the nullability change and
 * refinement go through the defaulting constructor, which resets the projection-not-null flag to
 * false. The type reports no arguments, and it answers member lookups with an error scope.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorScopeKind;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;

public final class CapturedType extends AbstractRenderableType implements CapturedTypeLike {
    public final CaptureStatus captureStatus;
    public final NewCapturedTypeConstructor constructor;
    public final AbstractKotlinType projection;
    public final kotlin.reflect.jvm.internal.impl.types.j type;
    public final boolean isMarkedNullable;
    public final boolean isProjectionNotNull;

    /**
     * The getClass calls throw NullPointerException if the capture status, the constructor or the
     * attributes are null; projection alone may be null.
     */
    public CapturedType(CaptureStatus captureStatus, NewCapturedTypeConstructor constructor, AbstractKotlinType projection, kotlin.reflect.jvm.internal.impl.types.j type, boolean isMarkedNullable, boolean isProjectionNotNull) {
        super();
        captureStatus.getClass();
        constructor.getClass();
        type.getClass();
        this.captureStatus = captureStatus;
        this.constructor = constructor;
        this.projection = projection;
        this.type = type;
        this.isMarkedNullable = isMarkedNullable;
        this.isProjectionNotNull = isProjectionNotNull;
    }

    public CapturedType(CaptureStatus captureStatus, AbstractKotlinType projection, TypeParameterInfo typeParameter, SupertypeInfo supertype) {
        captureStatus.getClass();
        typeParameter.getClass();
        supertype.getClass();
        // Builds a fresh constructor from the type parameter and the supertype, then passes mask
        // 56, which is 8 + 16 + 32, so the attributes take their default value and both flags
        // become false.
        this(captureStatus, new NewCapturedTypeConstructor(typeParameter, null, null, supertype, 6, null), projection, null, false, false, 56, null);
    }

    // Mask bits select the default for attributes (8), nullability (16) and projection not-null (32)
    public CapturedType(CaptureStatus captureStatus, NewCapturedTypeConstructor constructor, AbstractKotlinType projection, kotlin.reflect.jvm.internal.impl.types.j type, boolean isMarkedNullable, boolean isProjectionNotNull, int mask, DefaultConstructorMarker marker) {
        // For example, mask 32 keeps the given attributes and nullability and forces
        // isProjectionNotNull to false.
        this(captureStatus, constructor, projection, (mask & 8) != 0 ? kotlin.reflect.jvm.internal.impl.types.j.c.h() : type, (mask & 16) != 0 ? false : isMarkedNullable, (mask & 32) != 0 ? false : isProjectionNotNull);
    }

    @Override
    public List getArguments() {
        // Always empty, because this type carries no type arguments of its own.
        return Collections2.emptyList();
    }

    @Override
    public kotlin.reflect.jvm.internal.impl.types.j getAttributes() {
        return type;
    }

    @Override
    public boolean isMarkedNullable() {
        return isMarkedNullable;
    }

    @Override
    public AbstractKotlinType refine(kotlin.reflect.jvm.internal.impl.types.checker.c checker) {
        return refineCaptured(checker);
    }

    @Override
    public AbstractKotlinType refreshAttributes(kotlin.reflect.jvm.internal.impl.types.j attributes) {
        return replaceAttributes(attributes);
    }

    @Override
    public AbstractRenderableType withNullability(boolean isMarkedNullable) {
        return withNullabilityCaptured(isMarkedNullable);
    }

    @Override
    public AbstractRenderableType replaceAttributes(kotlin.reflect.jvm.internal.impl.types.j attributes) {
        attributes.getClass();
        // Copies every field except the attributes, so nullability and the projection flag both
        // survive.
        return new CapturedType(captureStatus, getConstructor(), projection, attributes, isMarkedNullable(), isProjectionNotNull);
    }

    public final CaptureStatus getCaptureStatus() {
        return captureStatus;
    }

    @Override
    public NewCapturedTypeConstructor getConstructor() {
        return constructor;
    }

    public final AbstractKotlinType getProjection() {
        return projection;
    }

    public final boolean isProjectionNotNullValue() {
        return isProjectionNotNull;
    }

    @Override
    public CapturedType withNullabilityCaptured(boolean isMarkedNullable) {
        // Only nullability changes here; mask 32 forces the projection-not-null flag to false even
        // when it was true before.
        return new CapturedType(captureStatus, getConstructor(), projection, getAttributes(), isMarkedNullable, false, 32, null);
    }

    @Override
    public CapturedType refineCaptured(kotlin.reflect.jvm.internal.impl.types.checker.c checker) {
        checker.getClass();
        CaptureStatus status = captureStatus;
        // The same checker refines both the constructor and the projection, and a null projection
        // stays null. The attributes and nullability carry over unchanged.
        NewCapturedTypeConstructor refined = getConstructor().a(checker);
        AbstractKotlinType projection = this.projection != null ? checker.h_4(this.projection).unwrap() : null;
        kotlin.reflect.jvm.internal.impl.types.j attributes = getAttributes();
        boolean isMarkedNullable = isMarkedNullable();
        return new CapturedType(status, refined, projection, attributes, isMarkedNullable, false, 32, null);
    }

    @Override
    public MemberScope getMemberScope() {
        // Member lookups resolve against an error scope of the captured-type kind, not against a
        // real scope.
        return ErrorScopeFactory.createErrorScope(ErrorScopeKind.CAPTURED_TYPE_SCOPE, true);
    }
}
