package studio.alsanex.archeagemanager;

/**
 * Permission name constants, prefixed with the app package to keep them unique.
 */
public final class Manifest {
    public static final class permission {
        /**
         * USADO PARA PERMITIR QUE O APARELHO CHAMADO POSSA RECEBER A MSG DO SERVIDOR FIREBASE
         */
        public static final String C2D_MESSAGE = "studio.alsanex.archeagemanager.permission.C2D_MESSAGE";
    }
}
